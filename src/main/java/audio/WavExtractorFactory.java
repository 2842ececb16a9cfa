package audio;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.f_2;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * A factory that creates an extractor to extract wav content from the input media.
 */
public final class WavExtractorFactory implements ExtractorsFactory {
    /**
     * No-argument overload; the array comes straight from WavExtractor.a.
     */
    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.a();
    }

    /**
     * Overload taking the uri and map; both go to f_2.a together with this factory itself.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return f_2.a(this, uri, map);
    }
}
