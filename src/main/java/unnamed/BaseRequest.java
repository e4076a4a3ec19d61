/*
 * Runs one signed JSON API request as a Callable. call makes sure a shared OAuth consumer exists,
 * asks the subclass for a request, executes it through this object's single HttpTransport, maps
 * non-2xx statuses to exceptions and lets the subclass parse a successful body. finishRequest runs
 * after every attempt in a finally block, so the transport is released before any retry or exit.
 * An expired token clears the consumer, re-authenticates once and retries; other exceptions
 * propagate unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.util.concurrent.Callable;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

public abstract class BaseRequest implements Callable {
   protected final Context context;
   /**
    * One transport per request object; it is reused across retry attempts, and each execute
    * replaces its stored response.
    */
   protected final HttpTransport transport;

   public BaseRequest(Context context) {
      this.context = context;
      this.transport = new HttpTransport(context);
   }

   /**
    * Fetches a fresh consumer, installs it as the process-wide one in ServerConnection and
    * persists it for this context.
    */
   private void reauthenticate() {
      ServerConnection.setConsumer(new OAuthConsumerFetcher(this.context).fetchConsumer());
      ServerConnection.saveConsumer(this.context);
   }

   protected abstract Object parseResponse(HttpTransport transport) throws MxCommException, MxServerException;

   protected abstract HttpUriRequest createRequest();

   protected void finishRequest() {
      if(this.transport != null) {
         this.transport.close();
      }

   }

   /**
    * Default for 4xx statuses: logs the status and error JSON and always throws. Subclasses may
    * override it. error is null when the body had no parsable error object.
    */
   protected void handleError(int status, JSONObject error) throws MxServerException {
      StringBuilder message = (new StringBuilder("Request failed. status: ")).append(status).append("\n response:\n");
      String response;
      if(error != null) {
         response = error.toString();
      } else {
         response = "null";
      }

      AppLog.errorMessage(message.append(response).toString());
      throw new MxServerException(status, "Request failed", "Request failed");
   }

   @Override
   public Object call() {
      try {
         // Only re-authenticates when no consumer is held in memory and none can be loaded for
         // this context.
         if(ServerConnection.getConsumer() == null && ServerConnection.loadConsumer(this.context) == null) {
            this.reauthenticate();
         }

         int attempt = 0;

         while(true) {
            try {
               System.currentTimeMillis();
               HttpUriRequest request = this.createRequest();
               int status = this.transport.execute(request);
               if(status < 200 || status >= 300) {
                  JSONObject error;
                  try {
                     // A failure here, such as a body without an error object, is logged and
                     // leaves error null, so the status-based handling below still runs.
                     error = this.transport.readJson().getJSONObject("error");
                  } catch (Exception e) {
                     AppLog.logError("Can't parse server response with status " + status, e);
                     error = null;
                  }

                  // Example: 503 with {"error":{"message":"busy"}} throws MxServerException(503,
                  // "Server error", "busy"). With no parsable error object, the HTTP reason phrase
                  // is used instead.
                  if(status >= 500 && status < 507) {
                     String reason = this.transport.getReasonPhrase2();
                     String message;
                     String debug;
                     if(error != null) {
                        message = error.optString("message");
                        debug = error.optString("debug");
                     } else {
                        debug = null;
                        message = null;
                     }

                     AppLog.errorMessage("Server error. status: " + status + "\n reason: " + reason + "\n message: " + message + "\n debug: " + debug);
                     throw new MxServerException(status, "Server error", message == null ? reason : message);
                  }

                  // Reached for 1xx, 3xx and 5xx outside 500-506, for example 302 or 507, which
                  // become MxCommException; only 4xx goes on to handleError.
                  if(status < 400 || status >= 500) {
                     AppLog.errorMessage("Unsupported request result " + status);
                     throw new MxCommException("Unsupported request result " + status);
                  }

                  // handleError is expected to throw; if an override returns instead, the body is
                  // parsed as if the request had succeeded.
                  this.handleError(status, error);
               }

               return this.parseResponse(this.transport);
            } catch (MxServerException e) {
               // 1084: token expired, drop the consumer and re-authenticate once
               if(e.getCode() != 1084) {
                  throw e;
               }

               // The consumer is cleared even when the retry is already spent, so the next call
               // starts with no consumer in memory and goes through the opening check again.
               ServerConnection.setConsumer((CommonsHttpOAuthConsumer)null);
               if(attempt > 0) {
                  throw e;
               }
               this.reauthenticate();
            } finally {
               // Runs after each attempt, on success or failure, before the next loop pass or the
               // exit.
               this.finishRequest();
            }

            ++attempt;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
