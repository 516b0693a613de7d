package com.solnenor.learnrussian.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solnenor.learnrussian.ActivitySettings;
import com.solnenor.learnrussian.model.Category;
import com.solnenor.learnrussian.model.FlashCard;
import com.solnenor.learnrussian.model.Grammar;
import com.solnenor.learnrussian.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a prebuilt SQLite file shipped in the app assets. The schema and rows come from that file,
 * not from SQL run here.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    private static final String DATABASE_NAME = "learn.db";
    private static final String KEY_ID = "_id";
    /**
     * The copy target is built by hand from dataDir plus this suffix, while openDataBase checks
     * for the file through Context.getDatabasePath. Both must name the same file, or the asset is
     * copied again on every open.
     */
    private static final String DB_PATH_SUFFIX = "/databases/";

    /**
     * Static so the static getDatabasePath can reach it. Each new handler replaces it, so the most
     * recently constructed handler's context is used by all instances.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context myContext;

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }

    /**
     * Left empty because the tables arrive with the asset copy that openDataBase makes. Nothing is
     * created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Copy Data base from assets folder on the first run
    public void CopyDataBaseFromAsset() throws IOException {
        // The asset must carry exactly the name in DATABASE_NAME.
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        String OutFileName = getDatabasePath();

        // Create the databases directory if needed
        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // mkdir makes only the last directory. dataDir itself already exists for an installed app.
        if (!f.exists())
            f.mkdir();

        // FileOutputStream truncates an existing file, so a repeated copy replaces the whole
        // database.
        OutputStream myOutput = new FileOutputStream(OutFileName);

        // Transfer bytes from the input file
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream. With a 1024-byte buffer it never returns 0, so the
        // loop ends only at end of stream.
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    // Returns the path of copied database from asset folder
    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    // if the database is not exist in the target directory, copy it.
    public void openDataBase() throws SQLException {
        // A file older than DATABASE_VERSION is deleted here, while no connection to it is open, and
        // copied afresh below; copying over it in onUpgrade, under the open connection, corrupts it.
        // A current file is never copied again here.
        File file = myContext.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = old.getVersion();
            old.close();
            if (version < DATABASE_VERSION) SQLiteDatabase.deleteDatabase(file);
        }
        boolean databaseExist = file.exists();

        if (!databaseExist) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {

                // Wrapped as unchecked so callers need not declare IOException. A partial copy is
                // removed, so the next open copies again.
                SQLiteDatabase.deleteDatabase(file);
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }



    /**
     * Runs when DATABASE_VERSION is higher than the stored version. The asset file is copied over
     * the existing file, so fav flags set through updateItem are replaced by the asset's values. A
     * failed copy is only printed, and the upgrade still finishes. openDataBase does that copy
     * before the helper opens the file, so this runs only when a query comes before any
     * openDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DataBaseHandler.class.getName(), "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        // If have new version of database copy from assets again
        try {
            CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.w(DataBaseHandler.class.getName(), "Data base is upgraded  ");

    }

    //get all category from database
    public List<Category> getAllCategories(String selection) {
        // selection is appended after "ORDER BY id_cat ASC", so it must be a valid SQL tail such
        // as "LIMIT 5". An empty string gives plain ordering.
        List<Category> categories = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT id_cat,name_one,cen,cfr,cde,ces,cit,ctur,crus,img FROM category ORDER BY id_cat ASC "+selection;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    // Ids are read as text and parsed. A null or non-numeric value throws
                    // NumberFormatException.
                    category.setCatID(Integer.parseInt(cursor.getString(0)));
                    category.setNameOne(cursor.getString(1));
                    category.setCen(cursor.getString(2));
                    category.setCfr(cursor.getString(3));
                    category.setCde(cursor.getString(4));
                    category.setCes(cursor.getString(5));
                    category.setCit(cursor.getString(6));
                    category.setCtur(cursor.getString(7));
                    category.setCrus(cursor.getString(8));
                    category.setImg(cursor.getString(9));

                    categories.add(category);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            // The database is closed after every call. The next getWritableDatabase or
            // getReadableDatabase opens it again.
            db.close();
        }


        // return category list
        return categories;
    }

 //get all
    public List<Item> getAllItems(String order) {
        // order is appended after "ORDER BY _id", for example "DESC" or "LIMIT 10".
        List<Item> itemList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item ORDER BY " + KEY_ID +" "+order ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setID(Integer.parseInt(cursor.getString(0)));
                    item.setName(cursor.getString(1));
                    item.setEn(cursor.getString(2));
                    item.setFr(cursor.getString(3));
                    item.setEs(cursor.getString(4));
                    item.setDe(cursor.getString(5));
                    item.setIt(cursor.getString(6));
                    item.setTur(cursor.getString(7));
                    item.setRus(cursor.getString(8));
                    item.setFav(cursor.getString(9));
                    // Adding item to list
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }


        // return item list
        return itemList;
    }

    //get item by ID
    public Item getItems(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Item item = null;
        // Returns null when no row has this id.
        Cursor cursor = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE  _id= "+id, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    item = new Item(Integer.parseInt(cursor.getString(0)),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                            cursor.getString(6),cursor.getString(7),cursor.getString(8), cursor.getString(9));
                }
            }
        } finally {
            cursor.close();
            db.close();
        }
        return item;

    }

    public List<Item> Search(int category, CharSequence toSearch) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Item> itemList = new ArrayList<>();
        Cursor c = null;

        // Maps the saved language choice to the column searched. Any other value leaves mode at -1
        // and falls to the default branch, which searches name, as Arabic does. The es column is
        // never searched.
        String s = ActivitySettings.GetSaveChoice(myContext);
        int mode = -1;
        switch (s) {
            case "English":  // English
                mode = 0;
                break;
            case "Arabic": // Arabic
                mode = 1;
                break;
            case "French": // French
                mode = 2;
                break;
            case "German":// German
                mode = 3;
                break;
            case "Italian":// Italian
                mode = 4;
                break;
            case "Turkish":// Turkish
                mode = 5;
                break;
            case "Russian":// Russian
                mode = 6;
                break;
        }

        // Bound arguments: category id and the search prefix
        String[] args = new String[]{String.valueOf(category), toSearch + "%"};

        // "%" is appended for a prefix match: "ca" finds "cat". A % or _ typed by the user also
        // acts as a wildcard. SQLite LIKE ignores case for ASCII letters by default.
        try{

            switch (mode){


                case 0:// English

                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND en LIKE ?", args);
                    break;

                case 1://  Arabic
                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND name LIKE ?", args);
                    break;
                case 2:// French

                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND fr LIKE ?", args);
                    break;

                case 3: // German
                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND de LIKE ?", args);
                    break;

                case 4:// Italy

                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND it LIKE ?", args);
                    break;

                case 5:// Turkey
                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND tur LIKE ?", args);
                    break;

                case 6:// Russia
                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND rus LIKE ?", args);
                    break;
                default:// Arabic
                    c = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND name LIKE ?", args);
                    break;
            }
            if (c.moveToFirst()) {
                Item item;
                do {
                    item = new Item();
                    item.setID(Integer.parseInt(c.getString(0)));
                    item.setName(c.getString(1));
                    item.setEn(c.getString(2));
                    item.setFr(c.getString(3));
                    item.setEs(c.getString(4));
                    item.setDe(c.getString(5));
                    item.setIt(c.getString(6));
                    item.setTur(c.getString(7));
                    item.setRus(c.getString(8));
                    item.setFav(c.getString(9));
                    // Adding item to list
                    itemList.add(item);

                } while (c.moveToNext());

            }
        } finally {
            c.close();
            db.close();
        }
        return itemList;

    }


    public List<Item> getItemByCategory(int catID) {
        // cast(_id as REAL) sorts ids numerically even when they are stored as text, so "10" comes
        // after "9" rather than before "2".
        List<Item> itemList = new ArrayList<>();

        // Select items of the category
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item where id_cat = '" + catID + "' ORDER BY cast(" + KEY_ID +" as REAL) ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setID(Integer.parseInt(cursor.getString(0)));
                    item.setName(cursor.getString(1));
                    item.setEn(cursor.getString(2));
                    item.setFr(cursor.getString(3));
                    item.setEs(cursor.getString(4));
                    item.setDe(cursor.getString(5));
                    item.setIt(cursor.getString(6));
                    item.setTur(cursor.getString(7));
                    item.setRus(cursor.getString(8));
                    item.setFav(cursor.getString(9));

                    // Adding item to list
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();

        }


        // return item list
        return itemList;
    }


        //get all getFavorites
        public List<Item> getFavorites() {
        List<Item> itemList = new ArrayList<>();
        // Only rows whose fav is exactly '1' count as favourites. The highest _id comes first.
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item where fav ='1' ORDER BY cast(" + KEY_ID +" as REAL) DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item item = new Item();
                    item.setID(Integer.parseInt(cursor.getString(0)));
                    item.setName(cursor.getString(1));
                    item.setEn(cursor.getString(2));
                    item.setFr(cursor.getString(3));
                    item.setEs(cursor.getString(4));
                    item.setDe(cursor.getString(5));
                    item.setIt(cursor.getString(6));
                    item.setTur(cursor.getString(7));
                    item.setRus(cursor.getString(8));
                    item.setFav(cursor.getString(9));
                    // Adding item to list
                    itemList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }

        // return item list
        return itemList;
    }




    //update Favorite
    public void updateItem(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // _id is written back with its own value, so the row key stays the same and only fav
        // changes.
        values.put(KEY_ID, item.getID());
        values.put("fav", item.getFav());
        db.update("item", values, KEY_ID + " = ?",
                new String[]{String.valueOf(item.getID())});
    }

    public List<Grammar> getGrammar(int id) {
        List<Grammar> grammarsList = new ArrayList<>();
        // Columns are read by position after SELECT *. Column 0 is skipped, and 1 to 3 must stay
        // tag, message and url in that order.
        String Query = "SELECT * FROM Grammar where id_cat= " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(Query, null);
        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Grammar grammar = new Grammar();
                grammar.setTag(cursor.getString(1));
                grammar.setMessage(cursor.getString(2));
                grammar.setUrl(cursor.getString(3));

                grammarsList.add(grammar);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return grammarsList;
    }

    public List<FlashCard> getFlashCard() {
        List<FlashCard> cardList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Returns at most 200 cards, in a new random order on each call. Column 1 is read as the
        // word and column 2 as its meaning.
        Cursor cursor = db.rawQuery("SELECT * FROM flashcard ORDER BY RANDOM() LIMIT 200",null);
        String word ;
        String meaning;
        FlashCard c;
        if (cursor != null && cursor.moveToFirst()) {
              do {

                  word = cursor.getString(1);
                  meaning = cursor.getString(2);
                  c = new FlashCard(word,meaning);
                  cardList.add(c);

              } while (cursor.moveToNext());

        }
        if (cursor != null) cursor.close();

        return cardList;

    }
}
