package com.belritra.datacapture.barcode

/**
 * Configuration a session factory builds positions from.
 */
class SessionConfig
