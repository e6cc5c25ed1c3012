// Stand-in for LeanCloud's cn.leancloud.AVObject: a stored object with an id once saved.
package cn.leancloud;

import java.util.UUID;

import io.reactivex.Observable;

public class AVObject {
    protected String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** Saves locally: the object gets an id and is emitted. */
    public Observable<AVObject> saveInBackground() {
        if (objectId == null) {
            objectId = UUID.randomUUID().toString().replace("-", "");
        }
        return Observable.just(this);
    }
}
