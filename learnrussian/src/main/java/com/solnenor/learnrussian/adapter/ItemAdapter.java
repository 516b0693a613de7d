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

/**
 * Shows list items with getRus as the title and a translation picked by the saved language
 * setting.
 */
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

        // New row views store their holder in the tag, and recycled views reuse it instead of
        // looking up the text views again.
        if (convertView == null) {
            // context must be an Activity, since its layout inflater is reached through a cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ImageHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.body = (TextView) convertView.findViewById(R.id.body);

            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final Item picture = data.get(position);


        holder.title.setText(picture.getRus());
        String language = ActivitySettings.GetSaveChoice(getContext());
        // The language name is mapped to a code first, and the code then picks the getter, so both
        // switches must change together. Names not listed here, including Russian, become -1.
        int int_language = 0;
        switch (language) {
            case "French":
                int_language = 3;
                break;
            case "English":
                int_language = 5;
                break;
            case "Arabic":
                int_language = 1;
                break;
            case "German":
                int_language = 4;
                break;
            case "Spanish":
                int_language = 0;
                break;
            case "Italian":
                int_language = 6;
                break;
            case "Turkish":
                int_language = 2;
                break;
            default:
                int_language = -1;
                break;
        }


        switch (int_language) {
            case 0:
                holder.body.setText(picture.getEs());
                break;
            case 1:
                holder.body.setText(picture.getName());
                break;
            case 2:
                holder.body.setText(picture.getTur());
                break;
            case 3:
                holder.body.setText(picture.getFr());
                break;
            case 4:
                holder.body.setText(picture.getDe());
                break;
            case 5:
                holder.body.setText(picture.getEn());
                break;
            case 6:
                holder.body.setText(picture.getIt());
                break;
            default:
                // Codes without a case, including -1 for unlisted languages, show the same getName
                // text as Arabic.
                holder.body.setText(picture.getName());
                break;
        }


        return convertView;
    }

    static class ImageHolder {
        TextView title;
        TextView body;
    }
}
