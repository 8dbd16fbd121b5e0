/*
 * Exercises the Room DAO for video rows against an in-memory database: inserting an existing id
 * replaces that row, a lookup of an absent id returns null, and update and delete act by primary
 * key.
 */
package com.evdatix.self_tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;


import com.evdatix.self_tours.bean.VideoOneTypeResponse.RowsDTO;
import com.evdatix.self_tours.db.AppDatabase;
import com.evdatix.self_tours.db.dao.DemoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DemoDaoTest extends AppTestBase {

    @Test
    public void insertReplacesListsFindsUpdatesDeletes() {
        // allowMainThreadQueries lets every DAO call run directly on the test thread without a
        // background executor.
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        DemoDao dao = db.demoDao();
        dao.insertVideo(row(1, "a"));
        dao.insertVideo(row(2, "b"));
        // Id 1 again: the size of 2 below shows this replaces the first row rather than adding a
        // third.
        dao.insertVideo(row(1, "a2"));
        assertEquals(2, dao.getVideoList().size());
        assertEquals("a2", dao.getVideoById(1).getTitle());
        assertEquals("3216", dao.getVideoById(1).getCategoryId());
        assertNull(dao.getVideoById(9));
        dao.updateVideo(row(2, "b2"));
        assertEquals("b2", dao.getVideoById(2).getTitle());
        // Delete matches by id, so the null title still removes row 1.
        dao.deleteVideo(row(1, null));
        assertNull(dao.getVideoById(1));
        assertEquals(2, dao.getVideoList().get(0).getId());
        assertEquals(1, dao.getVideoList().size());
        db.close();
    }

    private static RowsDTO row(int id, String title) {
        RowsDTO r = new RowsDTO();
        r.setId(id);
        r.setTitle(title);
        r.setCategoryId("3216");
        return r;
    }
}
