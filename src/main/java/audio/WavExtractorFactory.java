package audio;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * A factory that creates an extractor to extract wav content from the input media.
 */
public final class WavExtractorFactory implements ExtractorsFactory {
    /**
     * No-argument overload; the array comes straight from WavExtractor.FACTORY.
     */
    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.FACTORY.createExtractors();
    }

    /**
     * Overload taking the uri and map; both go to the interface's default, which ignores them.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
