/*
 * Room database that holds the saved servers and the image info of each VM. It is opened once per
 * process through get and reached through its two DAOs. Server rows are read by id and image rows
 * by VM id, both as LiveData, so observers receive later writes.
 */
package cloud.client.app.data;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cloud.client.app.data.entity.DtoImageInfo;
import cloud.client.app.data.entity.ServerInfo;

/** The app's own SQLite database. */
@Database(entities = {ServerInfo.class, DtoImageInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ServerDao serverDao();

    public abstract ImageDao imageDao();

    // synchronized so that two first callers cannot build two instances; the application context
    // keeps the singleton from holding an activity.
    public static synchronized AppDatabase get(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "elcloud.db").build();
        return instance;
    }

    @Dao
    public interface ServerDao {
        /**
         * Returns the generated row id, which getServer then takes to load the server back.
         */
        @Insert
        long insert(ServerInfo server);

        @Query("SELECT * FROM ServerInfo WHERE id = :id")
        LiveData<ServerInfo> getServer(Long id);
    }

    @Dao
    public interface ImageDao {
        /**
         * REPLACE overwrites the row with the same vmId, so saving again updates the row instead
         * of failing.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void save(DtoImageInfo imageInfo);

        @Query("SELECT * FROM DtoImageInfo WHERE vmId = :vmId")
        LiveData<DtoImageInfo> getImageInfo(String vmId);
    }
}
