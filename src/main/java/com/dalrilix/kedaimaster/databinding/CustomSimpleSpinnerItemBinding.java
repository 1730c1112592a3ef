/*
 * Wraps a layout whose root is itself a TextView, so one view serves as both the root and text1.
 * inflate builds that view and passes it to bind, which casts it instead of searching for
 * children.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrilix.kedaimaster.R;

public final class CustomSimpleSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private CustomSimpleSpinnerItemBinding(@NonNull TextView rootView,
                                          @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root rather than the parent, while
        // parent still supplies layout parameters; attaching happens afterwards.
        View root = inflater.inflate(R.layout.custom_simple_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSimpleSpinnerItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here; rootView and text1 end up
        // as the same object.
        TextView text1 = (TextView) rootView;

        return new CustomSimpleSpinnerItemBinding((TextView) rootView, text1);
    }
}
