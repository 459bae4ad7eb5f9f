package com.alsavo.sharrow.data.model.entity

import java.io.Serializable

/**
 * Payment service credentials; nothing reads a field of it yet.
 */
class CredentionalsEntity : Serializable
