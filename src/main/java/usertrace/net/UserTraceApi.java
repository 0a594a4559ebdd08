/*
 * Declares user trace network calls: fetch configuration for a database version name, and download
 * a path into a response or to a file.
 */
package usertrace.net;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

/**
 * User Trace API.
 */
public interface UserTraceApi {

    /**
     * 获取配置
     */
    UserTraceConfigDto getConfig(String dbVersionName) throws IOException;

    ApiResponse download(String urlPath) throws IOException;

    ApiResponse downloadTo(String urlPath, File destFile) throws IOException;
}
