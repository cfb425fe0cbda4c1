package app.database;

import androidx.lifecycle.LiveData;

/**
 * Room's tracking LiveData under an invented name: a link of the chain under H0.u_2; the
 * database's tracker hands out the last link, app.database.RoomLiveData.
 */
public class RoomLiveData<T> extends storage.QueryLiveData<T> {
    public RoomLiveData(LiveData<T> source) {
        super(source);
    }
}
