package emoji

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.core.provider.FontRequest
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.defaults.ArrayPool
import app.recognition.BudgetTaskHelper

/** Signature lookup from API 28 on, through the signing info. */
class ArrayPoolApi28(kind: Int) : ArrayPool(kind) {
    @Suppress("DEPRECATION")
    override fun getSignatures(packageManager: PackageManager, providerPackage: String): Array<Signature> {
        val info = packageManager.getPackageInfo(providerPackage, PackageManager.GET_SIGNATURES)
        return info.signatures
    }
}

/**
 * Loads the emoji font from a font provider. request is a BudgetTaskHelper of kind 1: provider
 * authority, provider package, query and certificates in its first four slots.
 */
class EmojiFontLoader(@JvmField val context: Context, @JvmField val request: BudgetTaskHelper) {
    @Suppress("UNCHECKED_CAST")
    fun fontRequest(): FontRequest = FontRequest(
        request.primary as String,
        request.secondary as String,
        request.tertiary as String,
        request.quaternary as List<List<ByteArray>>
    )
}

/** EmojiCompat's configuration for a font-provider emoji font. */
class EmojiFontConfig(loader: EmojiFontLoader) : FontRequestEmojiCompatConfig(loader.context, loader.fontRequest())
