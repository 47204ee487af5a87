package ru.torvovio.app.utils.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide v4 uses an annotation processor and generates it's own glide API to interact with the
 * downloading and caching code.
 * Presence of this @GlideModule is required for generated API to be produced
 */
@GlideModule
class TorvovioGlideModule : AppGlideModule()
