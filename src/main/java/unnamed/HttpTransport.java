/*
 * Handles one HTTP exchange at a time for the request classes. execute adds locale and
 * content-type headers, signs with the shared OAuth consumer, sends the request through the client
 * from ServerConnection and keeps the response. It maps a 401 to code 1084 or 1057 before
 * returning the status. readJson, getHeaders, getReasonPhrase2 and getContentStream all read the
 * stored response, and close consumes its entity and forgets it, so callers must read before
 * closing. Checked exceptions leave the methods unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpTransport implements Closeable {
   private final Context context;
   private HttpResponse response;
   private int statusCode;

   public HttpTransport(Context context) {
      this.context = context;
   }

   /**
    * Builds a reader with a 1 KB buffer over the entity stream. If anything fails before the
    * reader exists, the stream is closed so it does not stay open.
    */
   private BufferedReader openReader() {
      try {
         InputStream stream = this.getContentStream();
         InputStreamReader reader;
         try {
            try {
               // Uses the charset the response declares, or UTF-8 when none is declared; an unknown
               // one becomes a communication error.
               String charset = EntityUtils.getContentCharSet(this.requireEntity());
               if(charset == null) {
                  charset = "UTF-8";
               }
               reader = new InputStreamReader(stream, charset);
            } catch (UnsupportedEncodingException e) {
               throw new MxCommException("Can\'t read response encoding.", e);
            }
         } catch (Throwable e) {
            EscherShapeUtils.closeInputStream(stream);
            throw e;
         }

         return new BufferedReader(reader, 1024);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Joins lines with their terminators removed, so "{\"a\":\n1}" becomes "{\"a\":1}". This is
    * harmless for JSON, which allows raw newlines only between tokens. The caller owns and closes
    * the reader.
    */
   public static String readAll(BufferedReader reader) throws IOException {
      StringBuilder builder = new StringBuilder();
      String line;
      while((line = reader.readLine()) != null) {
         builder.append(line);
      }

      return builder.toString();
   }

   /**
    * Throws MxCommException when nothing has been executed, when close has cleared the response,
    * or when the response has no body.
    */
   private HttpEntity requireEntity() {
      try {
         if(this.response == null) {
            throw new MxCommException("No response received.");
         }

         HttpEntity entity = this.response.getEntity();
         if(entity == null) {
            throw new MxCommException("No response entity received");
         }

         return entity;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * 0 means no response is held.
    */
   public final int getStatusCode2() {
      return this.response == null ? 0 : this.response.getStatusLine().getStatusCode();
   }

   public final int execute(HttpUriRequest request) {
      try {
         // Uses the Locale.toString form, for example en_US.
         request.addHeader("Accept-Language", this.context.getResources().getConfiguration().locale.toString());
         request.setHeader("Content-Type", ServerConnection.getContentType());
         OAuthConsumer consumer = ServerConnection.getConsumer();
         if(consumer != null) {
            // The consumer is shared process-wide, so signing is serialized on it. A signing
            // failure is only logged, and the request is sent unsigned.
            synchronized(consumer) {
               try {
                  consumer.sign(request);
               } catch (OAuthException e) {
                  AppLog.logError("Failed to sign request", e);
               }
            }
         } else {
            AppLog.errorMessage("No OAuthConsumer to sign request");
         }

         HttpClient client = ServerConnection.getHttpClient(this.context);

         try {
            this.response = client.execute(request);
         } catch (IOException e) {
            // I/O failures become MxCommException carrying the original exception's text.
            throw new MxCommException(e.toString(), e);
         }

         this.statusCode = this.getStatusCode2();
         // A 401 with no body gives 1084, and one whose error object lacks service_id gives 1084.
         // A non-empty service_id gives 1057 with that id. An empty one throws nothing, and 401 is
         // returned. A body that is not valid JSON surfaces as MxCommException from readJson.
         // Either way, the body is consumed here.
         if(this.statusCode == 401) {
            if(this.response.getEntity() == null) {
               throw new MxServerException(1084, "Token expired", "Token expired");
            }

            try {
               String serviceId = this.readJson().getJSONObject("error").getString("service_id");
               if(serviceId != null && !serviceId.equals("")) {
                  throw new MxServerException(1057, serviceId, "Service authentication failed");
               }
            } catch (JSONException e) {
               throw new MxServerException(1084, "Token expired", "Token expired");
            }
         }

         return this.statusCode;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A stream that was already consumed makes getContent throw IllegalStateException, which is
    * reported as "Response data already read."
    */
   public final InputStream getContentStream() {
      try {
         try {
            return this.requireEntity().getContent();
         } catch (IllegalStateException e) {
            throw new MxCommException("Response data already read.", e);
         } catch (IOException e) {
            throw new MxCommException("Could not read response data.", e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final String getReasonPhrase2() {
      return this.response == null ? "" : this.response.getStatusLine().getReasonPhrase();
   }

   /**
    * Consumes the whole body and closes the reader, so it works once per response. The joined text
    * is parsed by PathOps.parseJson.
    */
   public final JSONObject readJson() {
      try {
         BufferedReader reader = this.openReader();

         try {
            return PathOps.parseJson(readAll(reader));
         } catch (IOException e) {
            throw new MxCommException("Could not read JSON response.", e);
         } catch (JSONException e) {
            throw new MxCommException("Invalid JSON response.", e);
         } finally {
            EscherShapeUtils.closeReader(reader);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns null both before execute and after close.
    */
   public final Header[] getHeaders(String name) {
      return this.response == null ? null : this.response.getHeaders(name);
   }

   @Override
   public final void close() {
      if(this.response != null) {
         try {
            // Draining the entity lets HttpClient release the connection. A missing entity or an
            // I/O error is ignored, and the response is still cleared.
            this.requireEntity().consumeContent();
         } catch (IOException e) {
            // ignored
         } catch (Exception e) {
            // requireEntity() rethrows MxCommException without declaring it
            if(!(e instanceof MxCommException)) {
               throw e;
            }
         }

         this.response = null;
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
