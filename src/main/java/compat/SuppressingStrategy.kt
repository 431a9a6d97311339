package compat

open class SuppressingStrategy : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from SDK 19; older levels use the inherited handling.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else super.addSuppressed(cause, exception)
    }

    // An unknown SDK level (not running on Android) counts as new enough
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkInfo.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    object SdkInfo {
        // Android SDK level read reflectively; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            // A non-Int field value also yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
