/*
 * Keeps the user's favourite videos as rows of the tb_favourites table in a SQLite database that
 * SQLiteAssetHelper opens from the app's assets. Each method opens the database through the helper
 * when it is called. Videos are added, looked up and removed by their video_id column. Reading
 * maps each row's first eight columns, by position, into a FavouriteBean.
 */
package com.cytebex.manyfood.recipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytebex.manyfood.recipes.Cook_model.FavouriteBean;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class Cook_DB_Connection extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "favourite.sqlite";
    private static final int DATABASE_VERSION = 1;

    public Cook_DB_Connection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Columns are read by index 0 to 7, so the table's column order must match the FavouriteBean
     * constructor's parameter order. On an empty table moveToFirst fails and leaves the cursor
     * after the last row, so the loop never runs and an empty list is returned.
     */
    public ArrayList<FavouriteBean> getFavourites() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<FavouriteBean> result = new ArrayList<>();

        final Cursor cursor = db.rawQuery("SELECT * FROM `tb_favourites`;", null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FavouriteBean bean = new FavouriteBean(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7)
                );
                result.add(bean);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Every bean field is written under its own column name. The row id that insert returns, -1 on
     * failure, is not used, so a caller cannot tell whether the row was stored.
     */
    public void addToFav(FavouriteBean video) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("video_id", video.getVideo_id());
        values.put("title", video.getTitle());
        values.put("description", video.getDescription());
        values.put("duration", video.getDuration());
        values.put("view_count", video.getView_count());
        values.put("like_count", video.getLike_count());
        values.put("dislike_count", video.getDislike_count());
        values.put("image", video.getImage());
        db.insert("tb_favourites", null, values);
    }

    /**
     * rawQuery only prepares the statement until the cursor is moved, so moveToFirst is the step
     * that actually runs the DELETE. An id that is not stored leaves the table unchanged.
     */
    public void removedFromFav(String video_id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("DELETE FROM `tb_favourites` WHERE `video_id`=?;",
                new String[]{String.valueOf(video_id)});
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * Gives true when one or more rows carry the id, so a video inserted twice still counts as a
     * single favourite here.
     */
    public boolean checkIsFav(String video_id) {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM `tb_favourites` WHERE `video_id`=?;",
                new String[]{String.valueOf(video_id)});
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        return result;
    }


}
