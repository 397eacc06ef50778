package mediator

import app.advertising.AppInfoProvider

/** Gathers what the mediator reports about the device; package lookups go through [appInfoProvider]. */
class DeviceInfoCollector(@JvmField val appInfoProvider: AppInfoProvider)
