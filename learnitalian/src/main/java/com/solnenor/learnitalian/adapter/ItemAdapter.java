/*
 * Fills list rows for Item objects, with the Italian text as the title and a translation chosen by
 * the saved language as the body. Rows are recycled: each inflated row keeps its two TextViews in
 * an ImageHolder stored as its tag, so later binds skip findViewById.
 */
package com.solnenor.learnitalian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnenor.learnitalian.ActivitySettings;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.model.Item;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<Item> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<Item> data;

      public ItemAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {



          super(context, layoutResourceId, data);
          this.layoutResourceId = layoutResourceId;
          this.context = context;
          this.data = data;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageHolder holder = null;

        // A null convertView means a new row. The inflater comes from casting context to Activity,
        // so this adapter needs an Activity context.
        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ImageHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.body = (TextView) row.findViewById(R.id.body);


            row.setTag(holder);

        } else {

            // This reuses the holder stored in the tag when the row was first built.
            holder = (ImageHolder) row.getTag();
        }

        Item item = data.get(position);
        holder.title.setText(item.getIt());


        // Unlike CategoryAdapter, the default case is getName, which is also the "Arabic" case.
        // "Italian", or any other unlisted value, shows getName.
        switch (ActivitySettings.GetSaveChoice(getContext())){

            case "Arabic":
                holder.body.setText( item.getName());
                break;
            case "English":
                holder.body.setText( item.getEn());
                break;
            case "Spanish":
                holder.body.setText( item.getEs());
                break;
            case "German":
                holder.body.setText( item.getDe());
                break;

            case "Russian":
                holder.body.setText( item.getRus());
                break;
            case "French":
                holder.body.setText( item.getFr());
                break;
            case "Turkish":
                holder.body.setText( item.getTur());
                break;
            default:
                holder.body.setText( item.getName());
                break;

        }
        return row;
    }

    /**
     * This is static, so it holds no reference to the adapter. It only caches the two views per
     * row.
     */
    static class ImageHolder {


        TextView title;
        TextView body;

    }



}
