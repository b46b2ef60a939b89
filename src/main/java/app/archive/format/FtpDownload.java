/*
 * Downloads one file from a remote peer over a socket. A constructor either takes an already open
 * socket or connects to a host, then writes a request that carries the local port, the file name
 * and a resume offset. start() must be called next: it reads the response header lines to learn
 * the total size and any range, streams the body into a same-named file in the temp directory, and
 * renames that file into the target directory. When keepDamagedTempFile is set, the length of an
 * existing temp file becomes both the resume offset and the starting byte count, and the temp file
 * is then opened for appending. close() releases the reader, the file stream and the socket.
 */
package app.archive.format;

import app.cache.ConnectRequest;
import app.session.ConnectFailedException;
import app.session.DuplicateStatusException;
import app.session.EmptyPathException;
import app.session.IncompleteTransferException;
import app.session.MalformedResponseException;
import app.session.MissingHeaderException;
import app.session.NoStatusException;
import app.session.NotConnectedException;
import app.session.RenameFailedException;
import app.session.SizeMismatchException;
import app.session.UnexpectedHeaderException;
import app.session.UnsafePathException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

// FtpDownload requests a file over a socket, saves it into the temp directory
// and then moves it into the target directory
public class FtpDownload {

    /**
     * Name sent in the request and reused as the file name inside both the temp and the target
     * directory.
     */
    private String fileName;
    private FileOutputStream output;
    private LineReader input;
    private Socket socket;

    /**
     * transferred counts bytes held in the temp file, including a resumed part; totalSize stays -1
     * until the caller or a response header supplies it; restOffset is the byte position the
     * request asks to resume from.
     */
    private int transferred, totalSize, port, restOffset;
    /**
     * Only stored here and handed back by getBuffer; the download itself reads through its own
     * local array.
     */
    private byte[] buffer;

    public FtpDownload(String fileName, Socket socket, int localPort, byte[] buffer) throws IOException {
        this.fileName = fileName;
        this.port = localPort;
        this.buffer = buffer;

        transferred = 0;
        // If no size header arrives later, totalSize stays -1, and saveFile's first check (0 > -1)
        // throws SizeMismatchException.
        totalSize = -1;
        restOffset = 0;
        sendRequest(socket, fileName, localPort);
        return;
    }

    /**
     * Connects to host:hostPort itself, and takes the expected size from the caller so the
     * download can end without a size header.
     */
    public FtpDownload(String fileName, String host, int hostPort, int localPort, byte[] buffer, int totalSize,
                       boolean keepDamagedTempFile, int timeout) throws IOException {
        this.fileName = fileName;
        this.port = localPort;
        this.buffer = buffer;

        transferred = 0;
        this.totalSize = totalSize;
        restOffset = 0;
        if (keepDamagedTempFile == true) {
            String tempDir = Settings.getInstance().getTempDir();
            if (tempDir.equals(""))
                throw new EmptyPathException();

            // resume after the data already stored in the temp file
            File tempFile = new File(tempDir, this.fileName);
            // The temp file must sit directly in the temp directory, so a name that climbs out
            // through ".." or a subpath is refused before its length is read.
            if (isInDirectory(tempDir, tempFile) == false)
                throw new UnsafePathException();
            if (tempFile.exists() == true) {
                // Example: a 4096-byte temp file makes the request ask for offset 4096, and
                // counting starts at 4096, so only the remaining bytes are needed.
                restOffset = (int) tempFile.length();
                transferred = restOffset;
            }
        }
        connectAndRetrieve(host, hostPort, fileName, localPort, timeout);
        return;
    }

    /**
     * Any IOException from connecting or writing the request closes whatever was opened and is
     * replaced by ConnectFailedException, so the caller does not see the cause.
     */
    private void connectAndRetrieve(String host, int hostPort, String fileName, int localPort, int timeout)
            throws ConnectFailedException {
        ConnectRequest socketConn;
        Socket socket;

        try {
            socketConn = new ConnectRequest(host, hostPort);
            socket = socketConn.connect(timeout);
            sendRequest(socket, fileName, localPort);
            return;
        } catch (IOException ioe) {
            // Fields may still be null here when the connection itself failed; close() checks each
            // one.
            close();
            throw new ConnectFailedException();
        }
    }

    private void sendRequest(Socket socket, String fileName, int localPort) throws IOException {

        // The socket is stored first so that close() can release it even if a later step in this
        // method fails.
        this.socket = socket;
        InputStream rawInput;
        try {
            rawInput = socket.getInputStream();
        } catch (Exception e) {
            throw new IOException();
        }
        input = new LineReader(rawInput);
        OutputStream rawOutput = socket.getOutputStream();
        OutputStreamWriter outStr = new OutputStreamWriter(rawOutput);
        // The OutputStreamWriter has no charset given, so the platform default encodes the request
        // text.
        BufferedWriter outputWriter = new BufferedWriter(outStr);

        String request, restString;
        restString = String.valueOf(restOffset);
        // The first request line carries the local port and the file name between fixed texts; the
        // second line carries the resume offset as decimal text.
        request = decodeString("") + localPort + "" + fileName + decodeString("");
        outputWriter.write(request);
        outputWriter.write(decodeString(""));
        request = decodeString("") + restString + decodeString("");
        outputWriter.write(request);
        outputWriter.write(decodeString(""));
        // Without this flush the buffered request may not reach the peer before start() blocks
        // waiting for its reply.
        outputWriter.flush();
        return;
    }

    /**
     * Reads the response header and downloads the file, verifying that the
     * received size matches the total size
     */
    public void start() throws IOException {
        // The order matters: parseResponse sets totalSize and restOffset, which decide the loop
        // end and the append mode in saveFile, and it consumes the header lines so only body bytes
        // remain on the shared reader.
        parseResponse();
        saveFile();
    }

    /**
     * Each resource is closed on its own and its IOException is ignored, so one failure does not
     * keep the others open; every field is null-checked, so a partly built download can be closed.
     */
    public void close() {
        if (input != null) {
            input.close();
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
    }

    public int getTransferred() {
        return transferred;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getRestOffset() {
        return restOffset;
    }

    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

    public int getPort() {
        return port;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    // Reads the status line and the header lines, taking the totalSize and range values;
    // throws exceptions that signal the nature of a problem
    private void parseResponse() throws IOException {

        String line = "", token;

        if (input == null) {
            throw new NotConnectedException();
        }
        line = input.readLine();
        // A missing or empty first line ends parsing without an error, leaving totalSize and
        // restOffset as they were.
        if (line == null) {
            return;
        }
        if (line.equals("")) {
            return;
        }
        // The status line is checked against fixed markers: a match after position 0 for any of
        // the first three throws a specific exception, and the line must contain one of the last
        // two or NoStatusException is thrown.
        int statIdx = line.indexOf(decodeString(""));
        if (statIdx > 0)
            throw new DuplicateStatusException();
        int hdrIdx = line.indexOf(decodeString(""));
        if (hdrIdx > 0)
            throw new MissingHeaderException();
        int sizeIdx = line.indexOf(decodeString(""));
        if (sizeIdx > 0)
            throw new UnexpectedHeaderException();
        int rangeIdx = line.indexOf(decodeString(""));
        if (rangeIdx < 0) {
            rangeIdx = line.indexOf(decodeString(""));
            if (rangeIdx < 0)
                throw new NoStatusException();
        }

        // lines are read until an empty line or the end of the stream
        while (true) {
            // The loop starts with the status line itself, so that line is scanned for headers
            // too; the size header is matched case-insensitively.
            sizeIdx = line.toUpperCase().indexOf(decodeString(""));
            if (sizeIdx != -1) {
                try {
                    // The value is taken from character 15 onward and trimmed, so a line with the
                    // 15-character header prefix followed by " 2048" sets totalSize to 2048; a
                    // shorter line, or non-numeric text, gives MalformedResponseException.
                    token = line.substring(15);
                } catch (IndexOutOfBoundsException e) {
                    throw new MalformedResponseException();
                }
                token = token.trim();
                try {
                    totalSize = Integer.parseInt(token);
                } catch (NumberFormatException e) {
                    throw new MalformedResponseException();
                }
            }

            String upperLine = line.toUpperCase();
            if ((upperLine.indexOf(decodeString("")) != -1)) {
                int pos1, pos2, available, received;
                String range, string1, string2;
                try {
                    // Text from character 21 onward is read as "start-end/total". Example:
                    // "100-199/200" gives pos1 3 and pos2 7, so start 100, end 199 and total 200;
                    // with no '-', substring(0, -1) throws and becomes MalformedResponseException.
                    range = line.substring(21);
                    pos1 = range.indexOf('-');
                    pos2 = range.indexOf('/');
                    token = range.substring(pos2 + 1).trim();
                    string1 = range.substring(0, pos1).trim();
                    string2 = range.substring(pos1 + 1, pos2).trim();
                } catch (IndexOutOfBoundsException e) {
                    throw new MalformedResponseException();
                }
                try {
                    available = Integer.parseInt(token);
                    received = Integer.parseInt(string1);
                    pos2 = Integer.parseInt(string2);
                } catch (NumberFormatException e) {
                    throw new MalformedResponseException();
                }
                if (pos2 == available) { // range ends at the total size: shift both bounds down by one
                    received--;
                    pos2--;
                }
                // With "100-199/200", restOffset becomes 100 and totalSize 200. With
                // "100-200/200", restOffset becomes 99. totalSize is the whole file size, not the
                // range length, because transferred counts from the start of the file.
                restOffset = received;
                totalSize = available;
            }
            line = input.readLine();
            if (line == null)
                return;
            if (line.equals(""))
                return;
        }
    }

    // Writes the received data to the temp file until totalSize has been reached,
    // then moves the temp file into the target directory.
    private void saveFile() throws IOException {

        // The temp and target directories are read from Settings when this runs, not when the
        // download was created.
        Settings s = Settings.getInstance();
        String targetDir = s.getTargetDir();
        String targetPath;
        String tempDir = s.getTempDir();
        File tempFile = new File(tempDir, fileName);
        String tempFilePath = tempFile.getAbsolutePath();
        boolean append, tempFileSaved;
        File targetFile = new File(targetDir, fileName);
        targetPath = targetFile.getAbsolutePath();
        byte[] data = new byte[1024];
        int available, received;
        File parentFile;
        String canDir, parentDir;

        // The canonical parent of the target file must equal the canonical target directory, so a
        // name such as "../x" is refused before anything is deleted or written.
        canDir = new File(targetDir).getCanonicalPath();
        parentFile = new File(targetFile.getParent());
        parentDir = parentFile.getCanonicalPath();
        if (parentDir.equals(canDir) == false)
            throw new UnsafePathException();
        if (isInDirectory(tempDir, tempFile) == false)
            throw new UnsafePathException();
        // delete()'s return value is ignored. Only a SecurityException turns into an IOException
        // here.
        if (targetFile.exists()) {
            try {
                targetFile.delete();
                append = false;
            } catch (SecurityException se) {
                throw new IOException(decodeString(""));
            }
        } else
            append = false;

        // Append is used only when resuming, so a fresh download truncates any stale temp file.
        if (restOffset > 0)
            append = true;

        // The stream is stored in the field so that close() can release it if the loop below
        // throws.
        output = new FileOutputStream(tempFilePath, append);
        received = -1;
        // The loop ends once transferred reaches totalSize or the stream ends. Example: after
        // resuming at 1000 with totalSize 3000, reading continues until 2000 more bytes have
        // arrived.
        while (true) {
            if (transferred == totalSize)
                break;
            if (transferred > totalSize)
                throw new SizeMismatchException();
            received = input.read(data);
            if (received == -1)
                break;
            output.write(data, 0, received);
            transferred += received;
        }
        // Both streams are closed before the size check, so after an IncompleteTransferException
        // the partial temp file stays in place for a later resuming download.
        input.close();
        output.close();
        if (transferred != totalSize) {
            throw new IncompleteTransferException();
        }
        // The target is deleted again right before renameTo, because File.renameTo can fail on
        // some platforms when the destination already exists.
        targetFile.delete();
        tempFileSaved = tempFile.renameTo(targetFile);
        if (tempFileSaved == false) {
            throw new RenameFailedException();
        }
        // The absolute target path is registered with AppContext only after the rename has
        // succeeded.
        AppContext.getInstance().register(targetPath);

        return;
    }

    // Checks that the file lies directly inside the given directory
    private static boolean isInDirectory(String dir, File file) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.getPath().equals(base);
    }

    // XORs each character with a key chosen by its position
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        // Empty input is returned unchanged.
        if (chars.length == 0) return str;
        int size = chars.length;
        int i = 0;
        do {
            char chara = chars[i];
            int base = 0;
            // The key repeats every five positions: indexes 0, 5 and 10 use the case-0 key, and
            // indexes 4 and 9 fall to the default. XOR undoes itself, so applying the routine
            // twice gives back the input.
            switch (i % 5) {
                default:
                    base = 0x77;
                    break;
                case 0:
                    base = 0x50;
                    break;
                case 1:
                    base = 0x7e;
                    break;
                case 2:
                    base = 0x0e;
                    break;
                case 3:
                    base = 0x3a;
                    break;
            }
            chars[i] = (char) (chara ^ base);
            i++;
        } while (i < size);

        return new String(chars);
    }
}
