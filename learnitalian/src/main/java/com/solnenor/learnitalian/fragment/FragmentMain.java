/*
 * Builds a screen with a card that shows one random word and a list of categories. On view
 * creation it opens DataBaseHandler, loads all categories and items, reads per-language string
 * arrays from resources and picks a random item, which refresh renders as the Italian word plus
 * text chosen by ActivitySettings.GetSaveChoice. The card's controls play that item's raw audio,
 * copy it to the clipboard, pick another item or open Activity_Alphabet. CategoryAdapter1 fills
 * rows from the resource arrays by position and opens Activity_Item for a tapped row, and a banner
 * ad is hidden when no network is connected or connecting.
 */
package com.solnenor.learnitalian.fragment;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenor.learnitalian.ActivitySettings;
import com.solnenor.learnitalian.Activity_Alphabet;
import com.solnenor.learnitalian.Activity_Item;
import com.solnenor.learnitalian.R;
import com.solnenor.learnitalian.data.DataBaseHandler;
import com.solnenor.learnitalian.model.Category;
import com.solnenor.learnitalian.model.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragmentMain extends Fragment {

    private View view;
    private Item randomItem;
    private CategoryAdapter1 adapter;
    /**
     * Filled in onCreateView and passed by reference to CategoryAdapter1, so the adapter's row
     * count follows this list's contents.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();
    /**
     * Parallel arrays indexed by category row: entry i of each array describes the i-th row, so
     * each must hold at least as many entries as the database returns categories.
     */
    String[] ar;
    String[] en;
    String[] fr;
    String[] it;
    String[] de;
    String[] es;
    String[] tur;
    String[] rus;
    /**
     * Asset paths, one per category row, opened to draw that row's picture.
     */
    String[] img;
    private RecyclerView recyclerView;
    private DataBaseHandler db;
    /**
     * Replaced on every play click; each player created by MediaPlayer.create releases itself when
     * playback finishes.
     */
    MediaPlayer RandomPlayer;
    private AdView adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_main, null);
        db = new DataBaseHandler(getActivity());
        // The database must be opened before getAllCategories and getAllItems query it below.
        db.openDataBase();
        ar = getResources().getStringArray(R.array.ar);
        en = getResources().getStringArray(R.array.en);
        fr = getResources().getStringArray(R.array.fr);
        de = getResources().getStringArray(R.array.de);
        es = getResources().getStringArray(R.array.es);
        it = getResources().getStringArray(R.array.it);
        tur = getResources().getStringArray(R.array.tur);
        rus = getResources().getStringArray(R.array.rus);
        img = getResources().getStringArray(R.array.img);
        // The fragment outlives its view in the pager, so a new view starts from empty lists.
        List<Category> list = db.getAllCategories("");
        categories.clear();
        categories.addAll(list);
        List<Item> itemList = db.getAllItems("");
        items.clear();
        items.addAll(itemList);

        Random r = new Random();
        // Random.nextInt needs a positive bound, so the item table must hold at least one row or
        // view creation fails here.
        randomItem = items.get(r.nextInt(items.size()));

        View playSound = view.findViewById(R.id.randomplay);
        View randomCopy = view.findViewById(R.id.randomcopy);
        View rndBtn = view.findViewById(R.id.random);
        View Alphb = view.findViewById(R.id.letters);
        // refresh reads both view and randomItem, which is why it runs only after both are
        // assigned.
        refresh();
        adapter = new CategoryAdapter1(getActivity(), categories);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.categoryList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.notifyDataSetChanged();
        recyclerView.setNestedScrollingEnabled(false);

        playSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandomPlayer = new MediaPlayer();
                // The raw resource name is "it" followed by the item ID, so item 12 plays
                // raw/it12; that resource must exist, because MediaPlayer.create returns null when
                // it cannot build a player.
                Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/it" + randomItem.getID());
                RandomPlayer.release();
                RandomPlayer = MediaPlayer.create(getActivity(), uri);
                RandomPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                RandomPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing on completion frees each player once its sound ends; the next
                        // click creates a new one.
                        mp.release();
                    }
                });

                RandomPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // MediaPlayer.create() returns an already prepared player
                RandomPlayer.start();

            }
        });

        randomCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins getName() and the Italian form from getIt() with " - ", so a name "A" and
                // an Italian form "B" give the clip "A - B".
                String saveClip = randomItem.getName()+" - "+randomItem.getIt();
                copyToClipBoard(saveClip);
                Toast.makeText(getActivity(), getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
            }
        });
        rndBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses the same Random, and nothing excludes the current item, so the same word
                // can come up again.
                randomItem = items.get(r.nextInt(items.size()));
                // Redraws the card in place for the new item, using the current language setting.
                refresh();
            }
        });

        Alphb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Activity_Alphabet.class);
                startActivity(intent);
            }
        });

        refresh();

        adView = (AdView)view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Runs once per view creation, so the banner visibility is not updated later.
        CheckAds();
        return view;
    }
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void refresh() {
        // Views are looked up from the fragment's root view on every call, so this must not run
        // before onCreateView has inflated it.
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(randomItem.getIt());

        TextView body = (TextView) view.findViewById(R.id.body);

        TextView Catname = (TextView) view.findViewById(R.id.CatName);
        // Labels are reset to defaults first so each case overrides only what differs: Spanish and
        // French keep "Alfabeto", and Turkish replaces only the name label.
        Catname.setText("Alphabet");
        TextView Catbody = (TextView) view.findViewById(R.id.Catbody);
        Catbody.setText("Alfabeto");
        switch (ActivitySettings.GetSaveChoice(getActivity())) {
            case "English":
                body.setText(randomItem.getEn());
                Catbody.setText("Alphabet");
                break;
            case "Spanish":
                body.setText(randomItem.getEs());
                break;
            case "German":
                body.setText(randomItem.getDe());
                Catbody.setText("Alphabet");
                break;
            case "French":
                body.setText(randomItem.getFr());
                break;
            case "Turkish":
                body.setText(randomItem.getTur());
                Catname.setText("Alfabe");
                break;
            case "Arabic":
                // Arabic and any unmatched choice both show getName() as the body text.
                body.setText(randomItem.getName());
                Catbody.setText("حروف");
                break;
            case "Russian":
                body.setText(randomItem.getRus());
                Catbody.setText("Алфавит");
                break;
            default:
                body.setText(randomItem.getName());
                Catbody.setText("حروف");
                break;
        }

    }
    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * A non-static inner class, so it reads the fragment's resource arrays directly instead of
     * receiving them.
     */
    public class CategoryAdapter1
            extends RecyclerView.Adapter<CategoryAdapter1.MyViewHolder> {

        private Context mContext;
        private ArrayList<Category> categoryList;
        private InterstitialAd mInterstitialAd;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, body;
            public ImageView imgCat;
            public MaterialRippleLayout Ly;


            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.CatName);
                body = (TextView) view.findViewById(R.id.Catbody);
                imgCat = (ImageView) view.findViewById(R.id.imgCat);
                Ly = (MaterialRippleLayout) view.findViewById(R.id.Ly);
            }
        }


        public CategoryAdapter1(Context mContext, ArrayList<Category> categoryList) {
            this.mContext = mContext;
            this.categoryList = categoryList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.items_category, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Every row's title is the Italian entry at the same index, whatever language is
            // chosen.
            holder.title.setText(it[position]);

            // The language setting is read on every bind, so rows bound after a change show the
            // new choice.
            switch (ActivitySettings.GetSaveChoice(mContext)) {
                case "English":
                    holder.body.setText(en[position]);
                    break;
                case "Spanish":
                    holder.body.setText(es[position]);
                    break;
                case "German":
                    holder.body.setText(de[position]);
                    break;
                case "French":
                    holder.body.setText(fr[position]);
                    break;
                case "Turkish":
                    holder.body.setText(tur[position]);
                    break;
                case "Arabic":
                    holder.body.setText(ar[position]);
                    break;
                case "Russian":
                    holder.body.setText(rus[position]);
                    break;
                default:
                    holder.body.setText(ar[position]);
                    break;
            }

            // Each bind decodes the asset again without caching; if opening fails, the stack trace
            // is logged and the image view keeps whatever drawable it already had.
            try {
                // get input stream
                InputStream ims = mContext.getAssets().open(img[position]);
                // load image as Drawable
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                // set image to ImageView
                holder.imgCat.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.Ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent j = new Intent(CategoryAdapter1.this.mContext, Activity_Item.class);
                    // Category ids start at 1, so the first row opens Activity_Item with CatID 1
                    // and its Italian name as NameCat.
                    j.putExtra("CatID", position + 1);
                    j.putExtra("NameCat", it[position]);
                    j.putExtra("mode", "isCategory");
                    mContext.startActivity(j);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The row count comes from the database list, while the bound text comes from the
            // resource arrays, so the two must stay aligned.
            return categoryList.size();
        }
    }

    private void copyToClipBoard(String textCopied) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before API 11 only android.text.ClipboardManager exists, and it takes plain text
        // directly; later versions wrap the text in a ClipData labelled "text".
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            clipboard.setText(textCopied);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("text", textCopied);

            clipboard.setPrimaryClip(clip);
        }
    }
}
