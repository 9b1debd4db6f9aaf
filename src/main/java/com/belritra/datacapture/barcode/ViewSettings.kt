package com.belritra.datacapture.barcode

/**
 * Settings of the view an overlay is created for.
 */
class ViewSettings
