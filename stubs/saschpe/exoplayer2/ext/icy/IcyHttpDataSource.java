// Stand-in for the ICY extension's data source: DefaultHttpDataSource that strips and reports ICY metadata.
package saschpe.exoplayer2.ext.icy;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IcyHttpDataSource extends DefaultHttpDataSource {

    private static final String METAINT = "icy-metaint";

    private final IcyHeadersListener headersListener;
    private final IcyMetadataListener metadataListener;
    private int metaInt;
    private int bytesUntilMetadata;

    IcyHttpDataSource(String userAgent, IcyHeadersListener headersListener, IcyMetadataListener metadataListener) {
        super(userAgent);
        this.headersListener = headersListener;
        this.metadataListener = metadataListener;
        setRequestProperty("Icy-MetaData", "1");
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        long length = super.open(dataSpec);
        Map<String, String> icy = new HashMap<>();
        for (Map.Entry<String, List<String>> header : super.getResponseHeaders().entrySet()) {
            String key = header.getKey() == null ? "" : header.getKey().toLowerCase(Locale.US);
            if (key.startsWith("icy-") && !header.getValue().isEmpty()) {
                icy.put(key, header.getValue().get(0));
            }
        }
        metaInt = bytesUntilMetadata = icy.containsKey(METAINT) ? Integer.parseInt(icy.get(METAINT).trim()) : 0;
        if (headersListener != null && !icy.isEmpty()) {
            headersListener.onIcyHeaders(new IcyHeaders(icy));
        }
        return metaInt > 0 ? C.LENGTH_UNSET : length;
    }

    // The metadata is taken out here, so the player must not see the interval and strip it again.
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : super.getResponseHeaders().entrySet()) {
            if (!METAINT.equalsIgnoreCase(header.getKey())) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return headers;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (metaInt <= 0) {
            return super.read(buffer, offset, length);
        }
        if (bytesUntilMetadata == 0) {
            byte[] size = new byte[1];
            if (!readFully(size)) {
                return C.RESULT_END_OF_INPUT;
            }
            byte[] block = new byte[(size[0] & 0xFF) * 16];
            if (!readFully(block)) {
                return C.RESULT_END_OF_INPUT;
            }
            if (block.length > 0 && metadataListener != null) {
                metadataListener.onIcyMetaData(new IcyMetadata(new String(block, StandardCharsets.UTF_8)));
            }
            bytesUntilMetadata = metaInt;
        }
        int read = super.read(buffer, offset, Math.min(length, bytesUntilMetadata));
        if (read > 0) {
            bytesUntilMetadata -= read;
        }
        return read;
    }

    private boolean readFully(byte[] data) throws HttpDataSourceException {
        for (int done = 0, read; done < data.length; done += read) {
            read = super.read(data, done, data.length - done);
            if (read == C.RESULT_END_OF_INPUT) {
                return false;
            }
        }
        return true;
    }

    public interface IcyHeadersListener {
        void onIcyHeaders(IcyHeaders icyHeaders);
    }

    public interface IcyMetadataListener {
        void onIcyMetaData(IcyMetadata icyMetadata);
    }

    public static final class IcyHeaders {

        private final Map<String, String> headers;

        IcyHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public String toString() {
            return "IcyHeaders" + headers;
        }
    }

    public static final class IcyMetadata {

        private final String streamTitle;
        private final String streamUrl;

        IcyMetadata(String block) {
            streamTitle = field(block, "StreamTitle");
            streamUrl = field(block, "StreamUrl");
        }

        private static String field(String block, String name) {
            Matcher matcher = Pattern.compile(name + "='(.*?)';").matcher(block);
            return matcher.find() ? matcher.group(1) : "";
        }

        public String getStreamTitle() {
            return streamTitle;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        @Override
        public String toString() {
            return "IcyMetadata{streamTitle='" + streamTitle + "', streamUrl='" + streamUrl + "'}";
        }
    }
}
