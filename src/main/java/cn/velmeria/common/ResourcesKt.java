/*
 * Static helpers that look up colors, dimensions, drawables and strings by resource id from a
 * Context, Fragment, View or Dialog. The Fragment, View and Dialog overloads of the dimension and
 * string helpers first obtain a Context and delegate to the Context overload, so those lookups
 * share one implementation. The colorX and drawableX overloads instead call getResources() on
 * their own receiver. Every method rejects a null receiver with a NullPointerException through the
 * Intrinsics checks. An id that the resources do not contain surfaces as the Resources lookup's
 * own exception.
 */
package cn.velmeria.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resources相关拓展方法
 */
public final class ResourcesKt {

    /**
     * Returns the ARGB int through the single-argument Resources.getColor, which takes no theme;
     * the Fragment, View and Dialog colorX overloads do the same on their own Resources.
     */
    public static final int colorX(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getResources().getColor(id);
    }

    /**
     * Returns the dimension in pixels as a float, scaled by the display metrics and not rounded; a
     * value that scales to 10.6px gives 10.6 here, 10 from dimensPo and 11 from dimensPs.
     */
    public static final float dimensF(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getResources().getDimension(id);
    }

    /**
     * Truncates the scaled pixel value toward zero, so 10.6px becomes 10 and 0.4px becomes 0; a
     * zero result is possible for small non-zero dimensions.
     */
    public static final int dimensPo(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getResources().getDimensionPixelOffset(id);
    }

    /**
     * Rounds the scaled pixel value and keeps a positive non-zero dimension at least 1, so 10.6px
     * becomes 11 and 0.4px becomes 1.
     */
    public static final int dimensPs(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * The lint suppression covers the direct single-argument Resources.getDrawable call, which
     * applies no theme; the non-null check then throws if the lookup yields null.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static final Drawable drawableX(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Drawable drawable = context.getResources().getDrawable(id);
        Intrinsics.checkNotNullExpressionValue(drawable, "resources.getDrawable(resId)");
        return drawable;
    }

    /**
     * Returns the raw string with no formatting; the varargs overload further down formats with
     * arguments.
     */
    public static final String string(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String string = context.getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(resId)");
        return string;
    }

    /**
     * Fragment.getResources needs the fragment attached to a host context, the same condition that
     * requireContext enforces in the other Fragment overloads.
     */
    public static final int colorX(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return fragment.getResources().getColor(id);
    }

    public static final float dimensF(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // requireContext throws IllegalStateException when the fragment is not attached, so these
        // helpers only work while the fragment has a host.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return dimensF(requireContext, id);
    }

    public static final int dimensPo(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return dimensPo(requireContext, id);
    }

    public static final int dimensPs(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return dimensPs(requireContext, id);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static final Drawable drawableX(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Drawable drawable = fragment.getResources().getDrawable(id);
        Intrinsics.checkNotNullExpressionValue(drawable, "resources.getDrawable(resId)");
        return drawable;
    }

    public static final String string(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        return string(requireContext, id);
    }

    public static final int colorX(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getResources().getColor(id);
    }

    public static final float dimensF(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // A View receives its context at construction, so unlike the Fragment overloads these
        // helpers do not depend on attachment state.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensF(context, id);
    }

    public static final int dimensPo(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensPo(context, id);
    }

    public static final int dimensPs(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensPs(context, id);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static final Drawable drawableX(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Drawable drawable = view.getResources().getDrawable(id);
        Intrinsics.checkNotNullExpressionValue(drawable, "resources.getDrawable(resId)");
        return drawable;
    }

    public static final String string(View view, int id) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return string(context, id);
    }

    /**
     * Dialog overloads read resources through dialog.getContext(), the context the dialog was
     * built with.
     */
    public static final int colorX(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        return dialog.getContext().getResources().getColor(id);
    }

    public static final float dimensF(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensF(context, id);
    }

    public static final int dimensPo(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensPo(context, id);
    }

    public static final int dimensPs(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return dimensPs(context, id);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static final Drawable drawableX(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Drawable drawable = dialog.getContext().getResources().getDrawable(id);
        Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDrawable(resId)");
        return drawable;
    }

    public static final String string(Dialog dialog, int id) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return string(context, id);
    }

    /**
     * Formats the string resource with formatArgs in the manner of String.format, using the
     * resources' configured locale; a resource "%1$d items" with args {3} yields "3 items". A
     * placeholder without a matching argument throws from the formatter, and surplus arguments are
     * ignored.
     */
    public static final String string(Context context, int id, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        // Arrays.copyOf gives the formatter a fresh array rather than the caller's own. An empty
        // array still goes through the formatter, so a literal "%%" in the resource comes back as
        // "%".
        String string = context.getResources().getString(id, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(resId, *formatArgs)");
        return string;
    }

    public static final String string(Fragment fragment, int id, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // An Object[] passed to an Object... parameter is used as the argument array itself, so
        // the arguments reach the Context overload one by one and not as a single nested element.
        return string(requireContext, id, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    public static final String string(View view, int id, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return string(context, id, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    public static final String string(Dialog dialog, int id, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return string(context, id, Arrays.copyOf(formatArgs, formatArgs.length));
    }
}
