package ru.torvovio.app.utils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of the generated Glide API (made from TorvovioGlideModule); GlideRequests
 * keeps its stored options in this type. The module adds no option extensions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
