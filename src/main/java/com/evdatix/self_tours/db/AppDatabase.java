/*
 * Room creates the database class from this abstract one. Any change to RowsDTO's columns needs a
 * higher version and a migration.
 */
package com.evdatix.self_tours.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.evdatix.self_tours.bean.VideoOneTypeResponse;
import com.evdatix.self_tours.db.dao.DemoDao;

/**
 * Local Room store of video rows (table video_prote).
 */
@Database(entities = {VideoOneTypeResponse.RowsDTO.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Room generates this DAO's implementation.
    public abstract DemoDao demoDao();
}
