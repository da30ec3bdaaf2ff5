/*
 * An AlertDialog that applies one tint color to every view under its content area each time it is
 * shown. The tint comes from the theme's android:tint attribute at construction or from
 * setTintColor. ChildrenIterator flattens the view tree into a list, and tintView recolors the
 * image or background of each view in it. The nested Builder creates the dialog up front and
 * passes every setter straight to it, so build, create and show all hand back that one instance.
 */
package com.brivavik.movethematchespuzzles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorDialog extends AlertDialog {
    /**
     * Sentinel meaning no tint; since -1 is also the ARGB int 0xFFFFFFFF, an opaque white tint is
     * treated the same as none.
     */
    private static int noColor = -1;
    private int tintColor;

    protected ColorDialog(Context context, int theme) {
        super(context, theme);
        this.tintColor = noColor;
        // Runs after the sentinel is set, and getColor falls back to that sentinel when the theme
        // defines no tint.
        loadTintColor();
    }

    private void loadTintColor() {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.tint});
        this.tintColor = attributes.getColor(0, noColor);
        // A TypedArray must be recycled once read; the color is already copied into the field.
        attributes.recycle();
    }

    /**
     * ImageViews get their drawable tinted and every other view gets its background tinted;
     * SRC_ATOP keeps the drawable's own alpha shape and paints the color over it. mutate() gives
     * this view its own drawable state, so drawables loaded from the same resource elsewhere keep
     * their colors.
     */
    private static void tintView(View view, int color) {
        if (view != null) {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            if (view instanceof ImageView) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    try {
                        drawable.mutate().setColorFilter(color, mode);
                    } catch (Exception e) {
                    }
                }
            } else {
                Drawable background = view.getBackground();
                if (background != null) {
                    background.mutate().setColorFilter(color, mode);
                }
            }
        }
    }

    /**
     * The color is stored even when it is the sentinel, and then the views are left as they are;
     * views tinted earlier keep that tint.
     */
    public void setTintColor(int color) {
        this.tintColor = color;
        if (color != noColor) {
            // Walks every descendant of the dialog's content view, not just its direct children.
            Iterator<View> iterator = childrenIterator(android.R.id.content);
            while (iterator.hasNext()) {
                tintView(iterator.next(), color);
            }
        }
    }

    public Iterator<View> childrenIterator(int id) {
        // Throws ClassCastException if the view with this id is not a ViewGroup, and the iterator
        // throws if none is found.
        ViewGroup group = (ViewGroup) findViewById(id);
        return new ChildrenIterator<>(group);
    }

    @Override
    public void show() {
        super.show();
        // Tinting runs after super.show() because AlertDialog builds its title, message and button
        // views while being shown; tinting earlier would miss them.
        setTintColor(this.tintColor);
    }

    /**
     * Iterates over all descendants of a view group, depth first.
     */
    public class ChildrenIterator<V extends View> implements Iterator {
        /**
         * Filled once in the constructor, so it is a snapshot: views added to the hierarchy later
         * are not returned.
         */
        ArrayList<V> children;
        private int index;

        public ChildrenIterator(ViewGroup group) {
            if (group == null) {
                throw new RuntimeException("ChildrenIterator needs a ViewGroup != null to find its children");
            }
            // reset must come first because it creates the list that collectChildren appends to.
            reset();
            collectChildren(group, children);
        }

        /**
         * Pre-order depth first: each child is added before its own descendants. For a group
         * holding A (with A1, A2) and then B, the order is A, A1, A2, B.
         */
        private void collectChildren(ViewGroup group, ArrayList<V> list) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                list.add((V) child);
                if (child instanceof ViewGroup) {
                    collectChildren((ViewGroup) child, list);
                }
            }
        }

        private void reset() {
            children = new ArrayList<>();
            index = 0;
        }

        public V nextChild() {
            return children.get(index++);
        }

        @Override
        public boolean hasNext() {
            return index < children.size();
        }

        @Override
        public Object next() {
            return nextChild();
        }

        @Override
        public void remove() {
            // Drops the item last returned by next and steps the index back so the following item
            // is not skipped; only the list changes, not the view tree.
            children.remove(--index);
        }
    }

    public static class Builder extends AlertDialog.Builder {
        private ColorDialog dialog;

        /**
         * The theme goes only to the dialog created here; the superclass builder gets the context
         * alone, and its own state is never used.
         */
        public Builder(Context context, int theme) {
            super(context);
            dialog = new ColorDialog(context, theme);
        }

        public Builder icon(int iconId) {
            dialog.setIcon(iconId);
            return this;
        }

        public Builder positiveButton(int textId, DialogInterface.OnClickListener listener) {
            return positiveButton(dialog.getContext().getString(textId), listener);
        }

        public Builder message(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Returns the same instance on every call, so settings made after build still reach the
         * dialog already handed out.
         */
        public ColorDialog build() {
            return dialog;
        }

        public Builder neutralButton(int textId, DialogInterface.OnClickListener listener) {
            return neutralButton(dialog.getContext().getString(textId), listener);
        }

        public Builder title(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder neutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
            return this;
        }

        public ColorDialog showDialog() {
            dialog.show();
            return dialog;
        }

        public Builder negativeButton(int textId, DialogInterface.OnClickListener listener) {
            return negativeButton(dialog.getContext().getString(textId), listener);
        }

        public Builder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Each overridden AlertDialog.Builder setter below routes to its short-named twin, so code
         * written against the standard builder API also configures this dialog.
         */
        @Override
        public AlertDialog create() {
            return build();
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        @Override
        public AlertDialog.Builder setIcon(int iconId) {
            return icon(iconId);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            return message(message);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return negativeButton(textId, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return negativeButton(text, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return neutralButton(textId, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return neutralButton(text, listener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return positiveButton(textId, listener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return positiveButton(text, listener);
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            return title(title);
        }

        @Override
        public AlertDialog show() {
            return showDialog();
        }
    }
}
