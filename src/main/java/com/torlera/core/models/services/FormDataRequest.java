/*
 * Describes a form data request: a map of named text parameters and a list of File parts, each
 * carrying its content either as raw bytes or as a base64 string. The two File constructors decide
 * which form is set; isBase64 reports the base64 form by checking only base64String. Both classes
 * compare and hash by content, and byte arrays go through Arrays, so two parts holding equal bytes
 * in different arrays count as equal. Getters and setters hand over the stored map, list and array
 * references.
 */
package com.torlera.core.models.services;

import java.util.Objects;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FormDataRequest extends WebServiceRequest {

    /**
     * Text fields of the form keyed by field name; Map.equals ignores entry order when two
     * requests are compared.
     */
    private Map<String, String> parameters;
    /**
     * File parts in order; List.equals compares them pairwise through File.equals, so the same
     * parts in another order make requests unequal.
     */
    private List<File>          files;

    public List<File> getFiles() {
        return files;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return "FormDataRequest{" +
                "parameters=" + parameters +
                ", files=" + files +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormDataRequest that = (FormDataRequest) o;
        return Objects.equals(parameters, that.parameters) &&
                Objects.equals(files, that.files);
    }

    @Override
    public int hashCode() {
        // Null parameters or files count as 0, matching the null-safe checks in equals.
        return 31 * (parameters != null ? parameters.hashCode() : 0) + (files != null ? files.hashCode() : 0);
    }

    /**
     * One part of the form; formDataName is the field name it is sent under, while fileName and
     * contentType describe the content.
     */
    public static class File {

        private String  formDataName;
        private String  fileName;
        private byte[]  data;
        private String  base64String;
        private String  contentType;

        /**
         * Raw bytes form: base64String stays null, so isBase64 returns false. Calling either
         * constructor with a literal null third argument fails to compile as ambiguous; a typed
         * variable picks the overload.
         */
        public File(String formDataName, String fileName, byte[] data, String contentType) {
            this.formDataName = formDataName;
            this.fileName     = fileName;
            this.data         = data;
            this.contentType  = contentType;
        }

        /**
         * Base64 form: data stays null, and isBase64 returns true for any non-null string,
         * including an empty one.
         */
        public File(String formDataName, String fileName, String base64String, String contentType) {
            this.formDataName = formDataName;
            this.fileName     = fileName;
            this.base64String = base64String;
            this.contentType  = contentType;
        }

        public String getBase64String() {
            return base64String;
        }

        public String getContentType() {
            return contentType;
        }

        /**
         * Returns the stored array itself, so writing into it changes this part and its hashCode.
         */
        public byte[] getData() {
            return data;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFormDataName() {
            return formDataName;
        }

        /**
         * Only base64String is checked; a part whose data was also set through setData still
         * reports true here.
         */
        public boolean isBase64() {
            return (base64String != null);
        }

        public void setBase64String(String base64String) {
            this.base64String = base64String;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFormDataName(String formDataName) {
            this.formDataName = formDataName;
        }

        @Override
        public String toString() {
            // Arrays.toString prints every byte, so bytes {1, 2} show as data=[1, 2] and a null
            // array as data=null.
            return "File{" +
                    "formDataName='" + formDataName + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", base64String='" + base64String + '\'' +
                    ", data=" + Arrays.toString(data) +
                    ", contentType='" + contentType + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            File file = (File) o;
            // Arrays.equals compares the bytes, not the array references; two null arrays count as
            // equal.
            return Objects.equals(formDataName, file.formDataName) &&
                    Objects.equals(fileName, file.fileName) &&
                    Objects.equals(base64String, file.base64String) &&
                    Arrays.equals(data, file.data) &&
                    Objects.equals(contentType, file.contentType);
        }

        @Override
        public int hashCode() {
            int result = Objects.hashCode(formDataName);
            result = 31 * result + Objects.hashCode(fileName);
            result = 31 * result + Objects.hashCode(base64String);
            // Arrays.hashCode hashes the array contents to keep this consistent with equals, and
            // gives 0 for null.
            result = 31 * result + Arrays.hashCode(data);
            result = 31 * result + Objects.hashCode(contentType);
            return result;
        }

    }

}
