/*
 * Serves one incoming connection. The constructor sets the socket timeout, reads the first request
 * line and, when filtering is not allowed, splits it on '/' to get a file index and a file name.
 * readRequest then scans the following header lines for a byte range and a client identifier, and
 * outside debug mode it rejects lines that contain listed texts. Next, the constructor either runs
 * a Batch for the request on the current thread, when fewer batches than the configured maximum
 * exist, or sends a busy reply when Batch.isAllowed refuses the client. Index and number parsing
 * failures all surface as IOException.
 */
package app.archive.format;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

// RequestHandler reads a request from an incoming socket and hands it to a Batch.
public class RequestHandler {

    private InputStream input;
    private LineReader reader;
    private Socket socket;
    private String fileName, clientId;
    /**
     * offset and length are filled by readRequest from a range header; clientId comes from the
     * last line that holds the identifier marker.
     */
    private int fileIndex, offset, length;

    public RequestHandler(Socket socket, MessageRouter router, Validator validator,
                          BatchListener batchListener, boolean filteringAllowed) throws IOException {

        String line = "";
        String[] tokens;
        this.socket = socket;
        AppContext.getInstance();
        // The timeout is set before any read, so a stalled client makes readLine fail with a
        // SocketTimeoutException, which is an IOException.
        socket.setSoTimeout(Settings.getInstance().getSocketTimeout());
        try {
            input = socket.getInputStream();
        } catch (Exception e) {
            throw new IOException();
        }
        reader = new LineReader(input);
        line = reader.readLine();
        if (line == null) {
            throw new IOException();
        }
        try {
            if (filteringAllowed == false) {
                tokens = StringSplitter.split(line, '/');
                // The line must split into exactly four parts with a fixed first part, otherwise
                // the request is refused.
                if (!(tokens.length == 4 && tokens[0].equals(decodeString(""))))
                    throw new IOException();

                // The name ends one character before the last occurrence of a marker in the third
                // part; if the marker is absent, substring(0, -2) throws
                // IndexOutOfBoundsException, which becomes an IOException below.
                fileName = tokens[2].substring(0, tokens[2].lastIndexOf(decodeString("")) - 1);
                fileIndex = Integer.parseInt(tokens[1]);

                // This must run before the Batch is built, because it sets offset, length and
                // clientId.
                readRequest();

                // The two checks repeat until a batch slot is free or the client is refused; the
                // request runs on this same thread, which is renamed first.
                while (true) {
                    if (Batch.count() < Settings.getInstance().getMaxBatches()) {
                        Batch batch = new Batch(socket, fileName, fileIndex, batchListener, offset, length);
                        batch.setClientId(clientId);
                        Thread streamer = Thread.currentThread();
                        streamer.setName(decodeString(""));
                        batch.run();
                        return;
                    }
                    if (!Batch.isAllowed(clientId)) {
                        Batch.sendBusy(socket);
                        return;
                    }
                }
            }

            // Reached only when filteringAllowed is true, because the other branch returns or
            // throws first.
            Preconditions.check(filteringAllowed == false, decodeString(""));
            return;
        } catch (IndexOutOfBoundsException e) {
            throw new IOException();
        } catch (NumberFormatException e) {
            throw new IOException();
        } catch (IllegalArgumentException e) {
            throw new IOException();
        }
    }

    public void readRequest() throws IOException {
        String line = "";

        // Both values are reset, so a request without a range header yields offset 0 and length 0.
        offset = 0;
        length = 0;
        while (true) {
            line = reader.readLine();
            if (line == null)
                break;
            if (line.equals("") == true)
                break;
            int sepIdx = line.indexOf(decodeString(""));
            if (sepIdx != -1) {
                // The range text starts at character 13; a shorter line, or nothing left after
                // trimming, throws IndexOutOfBoundsException.
                String rangeStr = line.substring(13).trim();
                sepIdx = rangeStr.charAt(0);
                // A leading '-' sets only length, as in "-500", which gives length 500 and leaves
                // offset at 0.
                if (sepIdx == '-') {
                    rangeStr = rangeStr.substring(1);
                    rangeStr = rangeStr.trim();
                    length = Integer.parseInt(rangeStr);
                    sepIdx = line.indexOf(decodeString(""));
                } else {
                    sepIdx = rangeStr.indexOf("");
                    // Otherwise offset comes from the text before the separator and length from
                    // the text after it; empty text after the separator leaves length at 0.
                    offset = Integer.parseInt(rangeStr.substring(0, sepIdx).trim());
                    String token = rangeStr.substring(sepIdx + 1).trim();
                    if (!token.equals("")) {
                        length = Integer.parseInt(token);
                    }
                    sepIdx = line.indexOf(decodeString(""));
                }
            } else {
                sepIdx = line.indexOf(decodeString(""));
            }
            // Lines without the identifier marker are skipped, so only those lines reach the
            // filter and the clientId assignment.
            if (sepIdx == -1)
                continue;
            // outside debug mode a line containing any of these strings is rejected
            if (Settings.getInstance().isDebug() == false) {
                sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                if (sepIdx == -1)
                    sepIdx = line.indexOf(decodeString(""));
                // A match sends an error reply through Batch, then aborts the request with an
                // IOException.
                if (sepIdx != -1) {
                    Batch.sendError(socket);
                    throw new IOException(decodeString(""));
                }
            }
            // The identifier is everything from character 11 onward, trimmed; a later matching
            // line overwrites it.
            clientId = line.substring(11).trim();
        }
    }

    /**
     * A failure to close is ignored.
     */
    public void closeSocket() {
        try {
            socket.close();
        } catch (IOException ioe) {
        }
    }

    // XORs each character with a key chosen by its position
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        // Empty input is returned as is; the five-position key cycle matches the other classes,
        // but the keys differ.
        if (chars.length == 0) return str;
        int size = chars.length;
        int i = 0;
        do {
            char chara = chars[i];
            int base = 0;
            switch (i % 5) {
                default:
                    base = 0x64;
                    break;
                case 0:
                    base = 0x15;
                    break;
                case 1:
                    base = 0x73;
                    break;
                case 2:
                    base = 0x75;
                    break;
                case 3:
                    base = 0x37;
                    break;
            }
            chars[i] = (char) (chara ^ base);
            i++;
        } while (i < size);

        return new String(chars);
    }
}
