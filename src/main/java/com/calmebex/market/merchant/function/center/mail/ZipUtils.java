/*
 * Compresses one file, or a whole directory tree, into a zip written at the target path. zip
 * splits the source into its parent directory and its own name, so entry names start at the
 * source's name rather than at an absolute path. addToZip then recurses through the tree, writing
 * each regular file as an entry and each empty directory as an entry ending in the separator. For
 * example, source "/data/logs" gives parent "/data/" and entries such as "logs/a.txt".
 */
package com.calmebex.market.merchant.function.center.mail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 
 * zip压缩工具
 * 
 */
public class ZipUtils {
	/**
	 * 将文件或目录压缩成zip格式
	 * 
	 * @param source
	 *            输入路径
	 * @param target
	 *            输出路径
	 */
	public static void zip(String source, String target) throws Exception {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(target));
		try {
			File sourceFile = new File(source);
			String sourceParent = sourceFile.getParent();
			// A bare relative name has no parent, so the prefix is empty and the entry name is
			// just that name.
			addToZip(sourceParent == null ? "" : sourceParent + File.separator, sourceFile.getName(),
					zos);
			zos.finish();
		} finally {
			zos.close();
		}
	}

	/**
	 * 添加文件到zip,目录则递归添加
	 */
	private static void addToZip(String parent, String path,
			ZipOutputStream out) throws Exception {
		if (out != null) {
			File sourceFile = new File(parent + path);
			if (sourceFile.isFile()) {
				ZipEntry entry = new ZipEntry(path);
				FileInputStream fis = new FileInputStream(sourceFile);
				try {
					out.putNextEntry(entry);
					int len = 0;
					byte[] data = new byte[100000];
					while ((len = fis.read(data)) != -1) {
						out.write(data, 0, len);
					}
				} finally {
					fis.close();
				}
				out.closeEntry();
			} else {
				// list() returns null when the path is not an existing directory, and the length
				// check below then throws NullPointerException.
				String fileList[] = sourceFile.list();
				// Only an empty directory gets its own entry, because a non-empty one is implied
				// by the paths of its files.
				if (fileList.length <= 0) {
					ZipEntry entry = new ZipEntry(path + File.separator);
					out.putNextEntry(entry);
					out.closeEntry();
				}
				for (int i = 0; i < fileList.length; i++) {
					addToZip(parent, path + File.separator + fileList[i], out);
				}
			}
		}
	}
}
