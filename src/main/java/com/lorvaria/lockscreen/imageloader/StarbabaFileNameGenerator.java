/*
 * Names disk-cache files as the parent's hash-code name plus a suffix, so the file type can be
 * judged from the extension. When the URI's last path segment holds a file name, that whole
 * segment is appended; otherwise ".jpg" is appended.
 */
package com.lorvaria.lockscreen.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import com.lorvaria.lockscreen.utils.FileUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * 在父类生成的文件名基础上追加后缀，以便通过文件后缀名来判断文件类型。
 */
public class StarbabaFileNameGenerator extends HashCodeFileNameGenerator {

    @Override
    public String generate(String imageUri) {
        if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
            Uri uri = Uri.parse(imageUri);
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                String extensionName = FileUtil.getExtensionName(lastPathSegment);
                // A null extension, or one equal to the whole segment, means the segment is not a
                // file name; for a segment photo.png with a distinct extension result, the name
                // becomes <hash>.photo.png.
                if (extensionName == null || extensionName.equals(lastPathSegment)) {
                    // 说明 url 结尾的名字并不是文件名
                } else {
                    //说明URL末尾包含文件名
                    return super.generate(imageUri) + "." + lastPathSegment;
                }
            }
        }
        //说明url末尾不包含文件名，就默认为 jpg
        return super.generate(imageUri) + ".jpg";
    }
}
