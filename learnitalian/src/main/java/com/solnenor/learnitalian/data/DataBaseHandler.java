package com.solnenor.learnitalian.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solnenor.learnitalian.ActivitySettings;
import com.solnenor.learnitalian.model.Category;
import com.solnenor.learnitalian.model.FlashCard;
import com.solnenor.learnitalian.model.Grammar;
import com.solnenor.learnitalian.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/****************************************
 * The db file copied from Assets folder
 *
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private static final String KEY_ID = "_id";
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 5;
    // Database Name
    private static final String DATABASE_NAME = "learn.db";
    private static final String DB_PATH_SUFFIX = "/databases/";
    @SuppressLint("StaticFieldLeak")
    private static Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DataBaseHandler(Context context) {
        // Raising DATABASE_VERSION is what makes openDataBase replace an older file with a fresh
        // copy of the asset file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The context is static, so the latest constructed handler's context is used by every
        // instance and by the static getDatabasePath().
        DataBaseHandler.myContext = context;
    }

    //Creates a empty database on the system and rewrites it with db file
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = getDatabasePath();

        // if the path doesn't exist first, create it
        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // mkdir creates only the last directory, which is enough because dataDir already exists;
        // if it fails, the FileOutputStream below throws.
        if (!f.exists()) //noinspection ResultOfMethodCallIgnored
            f.mkdir();

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it never
        // returns 0 before the end.
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
        } finally {
            // flush runs before close so every buffered byte is written before the file is opened as a
            // database.
            myOutput.close();
            myInput.close();
        }

    }

    // Return the complete path to your database
    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    // Copy the database from the assets if it doesn't exist yet
    public void openDataBase() throws SQLException {

        // The existence check uses Context.getDatabasePath, while the copy writes to the path
        // built by the private getDatabasePath(); both must name the same file, or the asset is
        // copied again on every open.
        File dbFile = myContext.getDatabasePath(DATABASE_NAME);
        // A file older than DATABASE_VERSION is deleted here, while no connection to it is open, and
        // copied afresh below; copying over it in onUpgrade, under the open connection, corrupts it.
        if (dbFile.exists()) {
            SQLiteDatabase old = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = old.getVersion();
            old.close();
            if (version < DATABASE_VERSION) SQLiteDatabase.deleteDatabase(dbFile);
        }
        // The copy happens only when no file is left, so a device with a current learn.db keeps it.
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // An IOException is rethrown unchecked, so a missing or unreadable asset stops the
                // caller instead of leaving an empty database; a partial copy is removed, so the
                // next open copies again.
                SQLiteDatabase.deleteDatabase(dbFile);
                throw new RuntimeException("Error creating source database", e);
            }
        }

    }

    // Creating Tables not needed
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade replaces the whole file with the asset copy, so every fav flag set on the
        // device is reset to the asset's values. openDataBase does that before the helper opens
        // the file, so this runs only when a query comes before any openDataBase.
        Log.w(DataBaseHandler.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        try {
            CopyDataBaseFromAsset();
        } catch (IOException e) {
            // A failed copy is only printed; onUpgrade still returns normally, so the helper
            // records the new version with the old file in place.
            e.printStackTrace();
        }
        Log.w(DataBaseHandler.class.getName(), "Data base is upgraded  ");


    }

    // Getting All Categories
    public List<Category> getAllCategories(String order) {
        List<Category> catList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT id_cat,name_one,cen,cfr,cde,ces,cit,ctur,crus,img FROM category ORDER BY id_cat ASC " + order;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (c.moveToFirst()) {
                do {

                    Category model = new Category();
                    // The id is read as text and parsed; a NULL or non-numeric id_cat throws
                    // NumberFormatException and aborts the whole list.
                    model.setCatID(Integer.parseInt(c.getString(0)));
                    model.setNameOne(c.getString(1));
                    model.setCen(c.getString(2));
                    model.setCfr(c.getString(3));
                    model.setCde(c.getString(4));
                    model.setCes(c.getString(5));
                    model.setCit(c.getString(6));
                    model.setCtur(c.getString(7));
                    model.setCrus(c.getString(8));
                    model.setImg(c.getString(9));

                    // Adding item to list
                    catList.add(model);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
            // The database is closed after each read; the next call reopens it through the helper.
            db.close();
        }
        // return category list
        return catList;
    }

    public List<Item> getAllItems(String order) {
        List<Item> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item ORDER BY _id " + order;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (c.moveToFirst()) {
                do {
                    Item item = new Item();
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
        // return item list
        return itemList;
    }

    // Getting single Items
    public Item getItems(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // id is an int, so the concatenated SQL holds only digits. The method returns null when no
        // row has this id.
        Cursor cursor = db.rawQuery("SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE  _id= " + id, null);
        try {
            if (cursor != null && cursor.moveToFirst())
                return new Item(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9));
        } finally {
            cursor.close();
            db.close();
        }
        // return Items

        return null;
    }

    /**
     * Search
     */
    public List<Item> Search(int id, CharSequence query) {
        String selectQuery = null;
        SQLiteDatabase db = this.getReadableDatabase();
        List<Item> itemList = new ArrayList<>();
        // The saved choice picks the column searched below; a choice not listed leaves mode at -1,
        // which searches the name column like Arabic. A null choice throws NullPointerException in
        // the switch.
        String choice = ActivitySettings.GetSaveChoice(myContext);

        int mode = -1;

        Cursor cursor = null;

        try {
            switch (choice) {
                case "Russian":
                    mode = 6;
                    break;
                case "Turkish":
                    mode = 5;
                    break;
                case "English":
                    mode = 0;
                    break;
                case "Italian":
                    mode = 4;
                    break;
                case "Arabic":
                    mode = 1;
                    break;
                case "French":
                    mode = 2;
                    break;
                case "German":
                    mode = 3;
                    break;
            }

            // category id and search prefix are bound as query arguments
            String[] args = new String[]{String.valueOf(id), query + "%"};

            switch (mode) {

                case 1:
                    //Arabic
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND name LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 0:
                    //English
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND en LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 2:
                    //French
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND fr LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 3:
                    //German
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND de LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 4:
                    //italian
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND it LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 5:
                    //Turk
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND tur LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                case 6:
                    //Russia
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND rus LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
                default:
                    selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item WHERE id_cat = ? AND name LIKE ?";
                    cursor = db.rawQuery(selectQuery, args);
                    break;
            }

            // Every mode above assigns cursor, so it is non-null here whenever rawQuery succeeded.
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
        // return vocabulary list
        return itemList;
    }

    // Getting vocabulary list From one Category Click by User
    public List<Item> getItemByCategory(int id) {
        List<Item> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item where id_cat = '" + id + "' ORDER BY cast(_id as REAL) ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (c.moveToFirst()) {
                do {
                    Item item = new Item();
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
                    // Adding Item to list
                    itemList.add(item);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
            db.close();
        }
        // return vocabulary list
        return itemList;
    }

    // get All Favorites Items
    public List<Item> getFavorites() {
        List<Item> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT _id,name,en,fr,es,de,it,tur,rus,fav FROM item where fav ='1' ORDER BY cast(_id as REAL) DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        try {
            if (c.moveToFirst()) {
                do {
                    Item item = new Item();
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
        // return favorites list
        return itemList;
    }

    // Updating single Item for fav
    public void updateItem(Item item) {
        // open database with writable permissions
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // _id is set to the same value as the WHERE argument, so the key stays unchanged and only
        // fav changes.
        values.put(KEY_ID, item.getID());
        values.put("fav", item.getFav());

        // Updating row
        db.update("item", values, KEY_ID + " = ?",
                new String[]{String.valueOf(item.getID())});
    }

    //============= Grammar load data==================
    // Getting grammar list
    public List<Grammar> getGrammar(int id) {
        List<Grammar> grammarList = new ArrayList<>();
        // Select All Query

        String selectQuery = "SELECT * FROM Grammar where id_cat= " +id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Grammar grammar = new Grammar();
                grammar.setTag(c.getString(1));
                grammar.setMessage(c.getString(2));
                grammar.setUrl(c.getString(3));
                // Adding grammar to list
                grammarList.add(grammar);
            } while (c.moveToNext());
        }
        c.close();
        // return grammar list
        return grammarList;
    }

    public List<FlashCard> getFlashCard() {
        List<FlashCard> mFlashCardList = new ArrayList<>();

        // RANDOM() reshuffles on every call, and at most 200 cards are returned even if the table
        // holds more.
        String selectQuery = "SELECT * FROM flashcard ORDER BY RANDOM() LIMIT 200";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    // Columns 1 and 2 of the flashcard table are the two card texts; column 0 is
                    // not used.
                    String word = c.getString(1);
                    String meaning = c.getString(2);


                    // get a flash card
                    mFlashCardList.add(new FlashCard(word, meaning));

                } while (c.moveToNext());
            }
            c.close();
        }
        return mFlashCardList;

    }

}
