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
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        DemoDao dao = db.demoDao();
        dao.insertStudent(row(1, "a"));
        dao.insertStudent(row(2, "b"));
        dao.insertStudent(row(1, "a2"));
        assertEquals(2, dao.getStudentList().size());
        assertEquals("a2", dao.getStudentById(1).getTitle());
        assertEquals("3216", dao.getStudentById(1).getCategoryId());
        assertNull(dao.getStudentById(9));
        dao.upDateStudent(row(2, "b2"));
        assertEquals("b2", dao.getStudentById(2).getTitle());
        dao.deleteStudent(row(1, null));
        assertNull(dao.getStudentById(1));
        assertEquals(2, dao.getStudentList().get(0).getId());
        assertEquals(1, dao.getStudentList().size());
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
