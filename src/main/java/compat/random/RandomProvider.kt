package compat.random

import compat.SuppressingStrategy
import kotlin.random.Random

@Suppress("unused")
internal open class RandomProvider : SuppressingStrategy() {
  /**
   * An unknown SDK level counts as new enough, so the check passes off Android.
   */
  private fun isSdkAtLeast(version: Int): Boolean {
    val sdkInt = SdkVersion.sdkInt
    return sdkInt == null || sdkInt >= version
  }

  /**
   * API 24 and above, or an unknown level, uses PlatformThreadLocalRandom; older levels use the superclass's
   * choice.
   */
  override fun createRandom(): Random =
    if (isSdkAtLeast(24)) PlatformThreadLocalRandom() else super.createRandom()

  object SdkVersion {
    // Read reflectively so this also works off Android; a missing or non-positive value counts as unknown.
    @JvmField
    val sdkInt: Int? = try {
      val buildVersion = Class.forName("android.os.Build\$VERSION")
      val field = buildVersion.getField("SDK_INT")

      val fieldValue = field.get(null)
      (fieldValue as? Int)?.takeIf { it > 0 }
    } catch (e: Throwable) {
      null
    }
  }
}
