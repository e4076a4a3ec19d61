/*
 * Fetches a banner from a remote service as a Callable, passing the manager's context and a flag
 * that the constructor fixes to false.
 */
package unnamed;

import com.lormelio.mx.engine.remote.Service;

import java.util.concurrent.Callable;

final class ServiceCallTask implements Callable {
   private FileSystemManager hub;
   private Service service;
   private boolean flag;

   ServiceCallTask(FileSystemManager hub, Service service) {
      this.hub = hub;
      this.service = service;
      this.flag = false;
   }

   @Override
   public final Object call() {
      return this.service.getBanner(this.hub.context, this.flag);
   }
}
