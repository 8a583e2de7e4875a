/*
 * Adapter for choosing a flashlight style. Its items are the array from
 * FlashlightStyle.availableValues(). Each row previews the style by building its TOGGLE skin and
 * copying the skin's background and on-image resources and scale types into the row's image views.
 * Item ids come from each style's getId and are reported as stable.
 */
package com.selrito.flashlight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FlashlightSkin;
import com.selrito.flashlight.entity.FlashlightStyle;

public class FlashlightStyleAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Static, so every constructor call refills the array shared by all instances of this adapter.
     */
    private static FlashlightStyle[] styles;

    public FlashlightStyleAdapter(Context context) {
        this.context = context;
        styles = FlashlightStyle.availableValues();
    }

    @Override
    public int getCount() {
        return styles.length;
    }

    @Override
    public Object getItem(int position) {
        return styles[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the style's own id rather than the position, which is what hasStableIds relies
        // on.
        FlashlightStyle style = (FlashlightStyle) getItem(position);
        return style.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the layout is inflated only when no view is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.flashlight_style_item, parent, false);
        }

        View container = convertView.findViewById(R.id.container);

        ImageView lightOnBackground = (ImageView) container.findViewById(R.id.lightOnBackground);
        ImageView lightOn = (ImageView) container.findViewById(R.id.lightOn);


        // A fresh skin is built on each call for the style at this position, always with the
        // TOGGLE function.
        FlashlightSkin skin = DrawerManager.getInstance().createFlashlight(
                styles[position], DrawerFunction.TOGGLE);

        // Each image is set only when both the view and the matching skin part exist; otherwise
        // the view keeps whatever it already showed.
        if(lightOnBackground != null && skin.getBackground() != null) {
            lightOnBackground.setScaleType(skin.getBackground().getScaleType());
            lightOnBackground.setImageResource(skin.getBackground().getImageResource());
        }

        if(skin.getOnImage() != null && lightOn != null) {
            lightOn.setScaleType(skin.getOnImage().getScaleType());
            lightOn.setImageResource(skin.getOnImage().getImageResource());
        }

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // Valid because getItemId returns each style's id, which does not depend on position.
        return true;
    }
}
