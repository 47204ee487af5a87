/*
 * Writes a raw HTTP response directly onto an accepted socket. Subclasses implement handle() and
 * call sendResponse with a status line, headers and body. sendResponse writes the status line, one
 * "Key: value" line per header, a blank line and then the body, ending each line with CRLF. It
 * then reports either success, with the socket's local port, or the IOException to the shared
 * SyncListener.
 */
package com.yandex.metrica.impl.cache;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

public abstract class HttpResponder {

    @NonNull
    public Socket socket;
    @NonNull
    public Uri uri;
    @NonNull
    public SyncListener listener;

    public HttpResponder(
            @NonNull Socket socket,
            @NonNull Uri uri,
            @NonNull SyncListener listener
    ) {
        this.socket = socket;
        this.uri = uri;
        this.listener = listener;
    }

    public void sendResponse(
            @NonNull String responseStatus,
            @NonNull Map<String, String> responseHeaders,
            @NonNull byte[] response
    ) {
        // Declared outside the try so the finally block can close it even when a write fails
        // partway through.
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(socket.getOutputStream());

            stream.write(responseStatus.getBytes());
            writeLineBreak(stream);

            for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                writeHeader(stream, header.getKey(), header.getValue());
            }
            // The empty line after the headers separates them from the body; without it the body
            // bytes would be read as more headers.
            writeLineBreak(stream);

            stream.write(response);
            // The stream is flushed before success is reported, so success is reported only after
            // the buffered bytes have been handed to the socket.
            stream.flush();
            listener.onEventWithValue("sync_succeed", socket.getLocalPort());
        } catch (IOException e) {
            listener.onError("io_exception_during_sync", e);
        } finally {
            Utils.closeQuietly(stream);
        }
    }

    private void writeHeader(
            @NonNull OutputStream stream,
            @NonNull String key,
            @NonNull String value
    ) throws IOException {
        stream.write((key + ": " + value).getBytes());
        writeLineBreak(stream);
    }

    private void writeLineBreak(@NonNull OutputStream stream) throws IOException {
        stream.write("\r\n".getBytes());
    }

    abstract public void handle();
}
