package ru.torvovio.app.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

import ru.torvovio.app.database.Education;

/**
 * Local copy of the contractor's education records (table educations).
 */
@Dao
public interface EducationDao
{
    /**
     * Re-emits the whole list whenever the table changes.
     */
    @Query("SELECT * FROM educations")
    Flowable<List<Education>> getEducation();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Education education);

    @Delete
    void delete(Education education);
}
