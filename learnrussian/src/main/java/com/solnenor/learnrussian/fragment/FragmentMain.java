/*
 * Shows a home screen with one randomly picked vocabulary item and a list of categories, all read
 * from DataBaseHandler when the view is created. onCreateView loads every category and item and
 * fills string arrays from resources. It then picks randomItem, draws it through refresh(), and
 * wires the play, copy, next and alphabet taps. The translation shown, in both the random card and
 * each category row, follows the language saved through ActivitySettings. CategoryAdapter1 is an
 * inner class, so its rows read the fragment's resource arrays by list position rather than fields
 * of Category.
 */
package com.solnenor.learnrussian.fragment;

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
import com.solnenor.learnrussian.ActivitySettings;
import com.solnenor.learnrussian.Activity_Alphabet;
import com.solnenor.learnrussian.Activity_Item;
import com.solnenor.learnrussian.R;
import com.solnenor.learnrussian.data.DataBaseHandler;
import com.solnenor.learnrussian.model.Category;
import com.solnenor.learnrussian.model.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragmentMain extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so the list is refilled in place instead of
     * replaced.
     */
    private ArrayList<Category> categories = new ArrayList<Category>();
    private ArrayList<Item> items = new ArrayList<Item>();
    private CategoryAdapter1 adapter;
    private DataBaseHandler db;
    /**
     * Parallel resource arrays indexed by category position: rus gives each row's title, one of
     * the language arrays gives its subtitle, and img gives its asset path. Each must have at
     * least as many entries as the database has categories.
     */
    String[] ar, en, fr, de, es, it,tur,rus,img;
    private AdView adView;
    /**
     * The item shown in the card: refresh() draws it and the play and copy handlers read it, so
     * changing it needs a refresh() call to keep the card in step.
     */
    private Item randomItem;
    /**
     * Replaced on every play tap; the completion listener releases the finished player.
     */
    MediaPlayer RandomPlayer;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, null);
        db = new DataBaseHandler(getActivity());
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
        List<Category> categoryList = db.getAllCategories("");
        categories.clear();
        categories.addAll(categoryList);

        List<Item> itemList = db.getAllItems("");
        items.clear();
        items.addAll(itemList);

        final Random random = new Random();

        // Precondition: the item table must not be empty, since Random.nextInt(0) throws
        // IllegalArgumentException.
        randomItem = items.get(random.nextInt(items.size()));

        View randomplay = view.findViewById(R.id.randomplay);

        View randomcopy = view.findViewById(R.id.randomcopy);

        View randomNext = view.findViewById(R.id.random);

        View letter = view.findViewById(R.id.letters);

        // refresh() reads view and randomItem, so it can run only after both are set.
        refresh();

        // The adapter takes the fragment's Context and the already filled categories list, and its
        // row count comes from that list.
        adapter = new CategoryAdapter1(getActivity(), categories);
        recyclerView = (RecyclerView) view.findViewById(R.id.categoryList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.notifyDataSetChanged();
        // The list does not take part in nested scrolling, so a scrolling parent moves it along
        // with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);


        randomplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RandomPlayer = new MediaPlayer();
                String PackageName = getActivity().getPackageName();
                // The sound is a raw resource named "ru" plus the item's ID; for ID 12 the URI
                // ends in /raw/ru12.
                Uri URI = Uri.parse("android.resource://" + PackageName + "/raw/ru"+randomItem.getID());
                RandomPlayer.release();
                RandomPlayer = MediaPlayer.create(getActivity(), URI);
                RandomPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                RandomPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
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

        randomcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text joins getName() and the Russian text with a spaced dash, for
                // example "X - Y" for name X and Russian Y.
                String text = randomItem.getName() + " - " + randomItem.getRus();
                copyToClipBoard(text);
                Toast.makeText(getActivity(),getResources().getString(R.string.copy_msg), Toast.LENGTH_LONG).show();
            }
        });

        randomNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap draws independently, so the same item can come up twice in a row.
                randomItem = items.get(random.nextInt(items.size()));
                refresh();
            }
        });

        letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_Alphabet.class);
                startActivity(intent);
            }
        });



        refresh();

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request goes out whatever the connectivity; CheckAds() only decides whether the
        // banner is shown, and only once, when the view is created.
        adView.loadAd(adRequest);
        CheckAds();

        return view;
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isInternetAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Fills the random card and the alphabet card from randomItem and the saved language choice.
     * It looks the views up through view each time, so it must run after onCreateView has inflated
     * it.
     */
    private void refresh(){
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(randomItem.getRus());

        TextView body = (TextView) view.findViewById(R.id.body);

        TextView Catname = (TextView) view.findViewById(R.id.CatName);
        // These defaults stand unless a case below replaces them: French, Spanish and Italian keep
        // "Alfabeto" under "Alphabet", and Turkish changes only the name, to "Alfabe".
        Catname.setText("Alphabet");

        TextView Catbody = (TextView) view.findViewById(R.id.Catbody);
        Catbody.setText("Alfabeto");

        switch (ActivitySettings.GetSaveChoice(getActivity())) {
            case "English":
                body.setText(randomItem.getEn());
                Catbody.setText("Alphabet");
                break;

            case "French":
                body.setText(randomItem.getFr());
                break;

            case "German":
                body.setText(randomItem.getDe());
                Catbody.setText("Alphabet");
                break;

            case "Spanish":
                body.setText(randomItem.getEs());
                break;

            case "Italian":
                body.setText(randomItem.getIt());
                break;

            case "Turkish":
                body.setText(randomItem.getTur());
                Catname.setText("Alfabe");
                break;

            case "Arabic":
                body.setText(randomItem.getName());
                Catbody.setText("حروف");
                break;

            // An unknown or unset choice falls back to the same texts as Arabic.
            default:
                body.setText(randomItem.getName());
                Catbody.setText("حروف");
                break;
        }

    }

    /**
     * Binds one row per category, taking its text and image from the fragment's arrays by
     * position, and opens Activity_Item on tap.
     */
    public class CategoryAdapter1 extends RecyclerView.Adapter<CategoryAdapter1.MyViewHolder> {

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
                body  = (TextView) view.findViewById(R.id.Catbody);
                imgCat = (ImageView) view.findViewById(R.id.imgCat);
                Ly = (MaterialRippleLayout) view.findViewById(R.id.Ly);

            }
        }

        public CategoryAdapter1(Context context, ArrayList<Category> categoryList) {
            this.mContext = context;
            this.categoryList = categoryList;
        }



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.items_category, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The title is always the Russian name; position indexes rus and the chosen language
            // array in parallel with categoryList.
            holder.title.setText(rus[position]);
            switch (ActivitySettings.GetSaveChoice(mContext)) {
                case "English":
                    holder.body.setText(en[position]);
                    break;

                case "French":
                    holder.body.setText(fr[position]);
                    break;

                case "German":
                    holder.body.setText(de[position]);
                    break;

                case "Spanish":
                    holder.body.setText(es[position]);
                    break;

                case "Italian":
                    holder.body.setText(it[position]);
                    break;

                case "Turkish":
                    holder.body.setText(tur[position]);
                    break;

                case "Arabic":
                    holder.body.setText(ar[position]);
                    break;

                default:
                    holder.body.setText(ar[position]);
                    break;

            }

            try {
                // The asset stream is closed once decoded; on IOException the stack trace is
                // printed and the ImageView keeps whatever it showed before.
                InputStream ims = mContext.getAssets().open(img[position]);
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                holder.imgCat.setImageDrawable(d);
            } catch(IOException ex) {
                ex.printStackTrace();
            }

            holder.Ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Activity_Item.class);
                    // CatID is one-based: the first row sends 1 and the third sends 3, and mode
                    // "isCategory" goes with it.
                    intent.putExtra("CatID", position + 1);
                    intent.putExtra("NameCat", rus[position]);
                    intent.putExtra("mode","isCategory");
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows categoryList, not the resource arrays, so the arrays must be at
            // least this long.
            return categoryList.size();
        }

    }

    /**
     * Hides the banner when isInternetAvailable() is false, so no empty ad space is left.
     */
    private void CheckAds()
    {
        if (isInternetAvailable()){
            adView.setVisibility(View.VISIBLE);
        }else {
            adView.setVisibility(View.GONE);
        }
    }

    private void copyToClipBoard(String text) {
        int sdk = Build.VERSION.SDK_INT;
        // Below Honeycomb only the older android.text.ClipboardManager exists, and it takes plain
        // text; newer versions wrap the text in a ClipData labelled "text".
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
        }

    }

}
