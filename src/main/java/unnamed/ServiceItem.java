/*
 * Wraps a remote service with a lazily loaded banner; toString yields the service name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.lormelio.mx.engine.remote.Service;

public final class ServiceItem {

    public final Service service;
    Bitmap thumbnail;

    public ServiceItem(Service service) {
        this.service = service;
        thumbnail = null;
    }

    public final void loadThumbnail(Context context) {
        // Fetches only while no banner is held, so a null result leads to another attempt on the
        // next call.
        if (thumbnail == null) {
            thumbnail = service.getBanner(context, true);
        }
    }

    @Override
    public final String toString() {
        return service.getName();
    }
}
