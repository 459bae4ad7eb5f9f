package com.alsavo.sharrow.data.model.entity

import java.io.Serializable

/**
 * One payment of the user; nothing reads a field of it yet.
 */
class PaymentEntity : Serializable
