/*
 * Builds the app-wide singletons that Dagger hands out: the Application as Context, a
 * Retrofit-backed AuctionApi, PrefHelper, AuthorizationManager, a Room AuctionDatabase, and a
 * DataManager. DataManager receives the last four through its provider's parameters. Each provider
 * is @Singleton, so one instance is shared within the component.
 */
package com.alsavo.sharrow.di.module

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.data.DataManager
import com.alsavo.sharrow.data.local.PrefHelper
import com.alsavo.sharrow.data.local.database.AuctionDatabase
import com.alsavo.sharrow.data.remote.AuctionApi
import com.alsavo.sharrow.utils.constants.RestConstants
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The one setting of the server address: a system property that, when set, replaces
 * RestConstants.baseUrl (it must end in "/").
 */
const val BASE_URL_PROPERTY = "sharrow.baseUrl"

/**
 * This is Room's file name. Changing it makes Room open a different file and leave the existing
 * data in the old one.
 */
private const val DATABASE_NAME = "auction.db"

@Module
class AppModule(private val app: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context = app

    /**
     * The base URL property is read once, when this singleton is first built. Gson parses the
     * bodies, and the RxJava2 adapter lets API methods return Rx types.
     */
    @Provides
    @Singleton
    fun provideAuctionApi(): AuctionApi = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: RestConstants.baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(AuctionApi::class.java)

    @Provides
    @Singleton
    fun providePrefHelper() = PrefHelper(app)

    @Provides
    @Singleton
    fun provideAuthorizationManager() = AuthorizationManager(app)

    /**
     * DataManager reads the database on the main thread when it is built, so main-thread queries
     * are allowed.
     */
    @Provides
    @Singleton
    fun provideDatabase(): AuctionDatabase =
        Room.databaseBuilder(app, AuctionDatabase::class.java, DATABASE_NAME)
            .allowMainThreadQueries()
            .build()

    /**
     * Dagger passes in the singletons from the providers above, so DataManager shares them with
     * every other injection.
     */
    @Provides
    @Singleton
    fun provideDataManager(
        auctionApi: AuctionApi,
        prefHelper: PrefHelper,
        authorizationManager: AuthorizationManager,
        db: AuctionDatabase
    ) = DataManager(auctionApi, prefHelper, authorizationManager, db)
}
