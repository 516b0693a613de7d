/*
 * Fills list rows for Item objects with a layout chosen by the caller, reusing rows through an
 * ImageHolder stored as the view's tag. The title is always getRus. The body is picked in two
 * steps: the saved language name maps to a code, then the code picks the getter. The codes are
 * Spanish 0, Arabic 1, Turkish 2, French 3, German 4, English 5 and Italian 6; any other name
 * gives -1 and falls to getName, the same text as Arabic.
 */
package com.solnenor.learnrussian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnenor.learnrussian.ActivitySettings;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.model.Item;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<Item> {

    private int layoutResourceId;
    private Context context;
    private ArrayList<Item> data;

    public ItemAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageHolder holder;

        if (convertView == null) {
            // Requires the context to be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ImageHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.body = (TextView) convertView.findViewById(R.id.body);

            // Saving the holder lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final Item item = data.get(position);


        holder.title.setText(item.getRus());
        // getContext() returns the context given to super, the same object as the context field.
        String language = ActivitySettings.GetSaveChoice(getContext());
        int languageCode = 0;
        // For example "German" sets 4, and the second switch then shows getDe; a name such as
        // "Russian" is not listed, gets -1 and shows getName.
        switch (language) {
            case "French":
                languageCode = 3;
                break;
            case "English":
                languageCode = 5;
                break;
            case "Arabic":
                languageCode = 1;
                break;
            case "German":
                languageCode = 4;
                break;
            case "Spanish":
                languageCode = 0;
                break;
            case "Italian":
                languageCode = 6;
                break;
            case "Turkish":
                languageCode = 2;
                break;
            default:
                languageCode = -1;
                break;
        }


        switch (languageCode) {
            case 0:
                holder.body.setText(item.getEs());
                break;
            case 1:
                holder.body.setText(item.getName());
                break;
            case 2:
                holder.body.setText(item.getTur());
                break;
            case 3:
                holder.body.setText(item.getFr());
                break;
            case 4:
                holder.body.setText(item.getDe());
                break;
            case 5:
                holder.body.setText(item.getEn());
                break;
            case 6:
                holder.body.setText(item.getIt());
                break;
            default:
                holder.body.setText(item.getName());
                break;
        }


        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it holds only the two text views of
     * one row.
     */
    static class ImageHolder {
        TextView title;
        TextView body;
    }
}
