package pt.lanretra.call_log_clear.utils;

import androidx.core.content.FileProvider;

/**
 * Empty subclass; all behaviour is inherited from FileProvider.
 */
public class GenericFileProvider extends FileProvider
{

}
