package app.configimpl;

import android.content.Context;

import app.config.ConfigReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ConfigReader of a package: key=value lines loaded from a stream, read back by key (null when
 * missing).
 */
public class ApkConfigReader extends ConfigReader {
    public final Properties values = new Properties();

    public ApkConfigReader(Context context) {
    }

    @Override
    public void load(InputStream inputStream) {
        try {
            values.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String readValue(String key) {
        return values.getProperty(key);
    }
}
