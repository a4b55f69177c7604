/*
 * Looks up a saved server record by its database id for the user info tab, through the app
 * database's server DAO.
 */
package cloud.client.app.data.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cloud.client.app.data.AppDatabase;
import cloud.client.app.data.entity.ServerInfo;

public class ServerInfoViewModel extends AndroidViewModel {
    public ServerInfoViewModel(Application application) {
        super(application);
    }

    /** The saved server record, or null when there is none. */
    public LiveData<ServerInfo> getServer(Long dbId) {
        // The model keeps no state of its own: every call goes straight to AppDatabase.get with
        // the application.
        return AppDatabase.get(getApplication()).serverDao().getServer(dbId);
    }
}
