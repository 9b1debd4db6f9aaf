/*
 * Describes one web-service call: its URL, HTTP method, company code, body, headers, URL
 * parameters, caching and authentication flags, and an error checker, together with the type its
 * response should be read as. Every setter returns this, so a request is built by chaining calls
 * after one of the two constructors. The response type comes either from a Class or from a Guava
 * TypeToken, which can carry generic arguments, and getResponseClass and getType read whichever
 * was supplied. Equality and hash code cover the call settings but not the response type.
 */
package com.torlera.core.models.services.helpers;

import com.google.common.reflect.TypeToken;
import com.torlera.core.models.services.WebServiceRequest;

import validation.ItemConverter;

import java.lang.reflect.Type;
import java.util.Map;

public class Request<T> {

    /**
     * The three HTTP method names. requestMethod starts as POST, so a request never given a method
     * reports POST from getRequestMethod.
     */
    public final static String GET = "GET";
    public final static String POST = "POST";
    public final static String DELETE = "DELETE";

    private String url;
    private String companyCode;
    private String requestMethod = POST;
    private boolean cacheable;
    private boolean authenticationRequired;
    /**
     * This is 21600 (60*60*6) unless setCacheTtl changes it.
     */
    private int cacheTtl = 60 * 60 * 6; // six hours
    /**
     * Compared in equals and hashCode only by its runtime class, so two different instances of one
     * converter class count as the same.
     */
    private ItemConverter errorChecker;
    private WebServiceRequest requestBody;
    /**
     * Stored as the caller's map itself, so later changes to that map alter this request's
     * equality and hash code.
     */
    private Map<String,String> headers;
    private Map<String,String> urlParameters;

    private Class<T> responseClass;
    private TypeToken<T> typeToken;

    /**
     * Leaves typeToken null, so the getters below take the response type from responseClass.
     */
    public Request(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    /**
     * Use this form for generic responses, such as a TypeToken for List<Prediction>, which a Class
     * literal cannot express. With this constructor responseClass stays null.
     */
    public Request(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Request<?> request = (Request<?>) o;

        if (cacheable != request.cacheable) return false;
        if (authenticationRequired != request.authenticationRequired) return false;
        if (companyCode != null ? !companyCode.equals(request.companyCode) : request.companyCode != null)
            return false;
        if (cacheTtl != request.cacheTtl) return false;
        if (url != null ? !url.equals(request.url) : request.url != null) return false;
        if (requestMethod != null ? !requestMethod.equals(request.requestMethod) : request.requestMethod != null)
            return false;
        // Nested ternary. When this checker is set, the other request's checker class, or null if
        // it has none, must equal this checker's class. When this checker is unset, the other's
        // must be unset too.
        if (errorChecker != null ? !errorChecker.getClass().equals(request.getErrorChecker() != null ? request.getErrorChecker().getClass() : null) : request.errorChecker != null)
            return false;
        if (requestBody != null ? !requestBody.equals(request.requestBody) : request.requestBody != null)
            return false;
        if (headers != null ? !headers.equals(request.headers) : request.headers != null) return false;
        return urlParameters != null ? urlParameters.equals(request.urlParameters) : request.urlParameters == null;

    }

    public int getCacheTtl() {
        return cacheTtl;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public ItemConverter getErrorChecker() {
        return errorChecker;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public WebServiceRequest getRequestBody() {
        return requestBody;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    /**
     * Returns the raw class, so for a TypeToken of List<Prediction> it returns List and drops the
     * element type. Passing null to the Class constructor leaves both fields null, and this call
     * then throws NullPointerException.
     */
    public Class<? super T> getResponseClass() {
        if(responseClass != null){
            return responseClass;
        }else{
            return typeToken.getRawType();
        }
    }

    /**
     * Unlike getResponseClass, this keeps generic arguments when the request was built from a
     * TypeToken. For a plain Class, TypeToken.of(...).getType() yields that Class itself.
     */
    public Type getType(){
        if(responseClass != null) {
            return TypeToken.of(responseClass).getType();
        }else{
            return typeToken.getType();
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getUrlParameters() {
        return urlParameters;
    }

    @Override
    public int hashCode() {
        // Mixes the same ten fields that equals checks and hashes the error checker by class to
        // match it. Leaving out responseClass and typeToken in both methods keeps equal requests
        // with equal hashes.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (companyCode != null ? companyCode.hashCode() : 0);
        result = 31 * result + (requestMethod != null ? requestMethod.hashCode() : 0);
        result = 31 * result + (cacheable ? 1 : 0);
        result = 31 * result + (authenticationRequired ? 1 : 0);
        result = 31 * result + cacheTtl;
        result = 31 * result + (errorChecker != null ? errorChecker.getClass().hashCode() : 0);
        result = 31 * result + (requestBody != null ? requestBody.hashCode() : 0);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        result = 31 * result + (urlParameters != null ? urlParameters.hashCode() : 0);
        return result;
    }

    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Each setter from here on returns this so calls can be chained, for example new
     * Request<>(X.class).setUrl(u).setCacheable(true).
     */
    public Request<T> setAuthenticationRequired(boolean authenticationRequired) {
        this.authenticationRequired = authenticationRequired;
        return this;
    }

    public Request<T> setCacheTtl(int cacheTtl) {
        this.cacheTtl = cacheTtl;
        return this;
    }

    public Request<T> setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public Request<T> setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    public Request<T> setErrorChecker(ItemConverter errorChecker) {
        this.errorChecker = errorChecker;
        return this;
    }

    public Request<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public Request<T> setRequestBody(WebServiceRequest requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Set the request method.
     * @param requestMethod use constants from this class
     * @return this request
     */
    public Request<T> setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public Request<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public Request<T> setUrlParameters(Map<String, String> urlParameters) {
        this.urlParameters = urlParameters;
        return this;
    }

    @Override
    public String toString() {
        return "Request{" +
                "url='" + url + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", cacheable=" + cacheable +
                ", authenticationRequired=" + authenticationRequired +
                ", cacheTtl=" + cacheTtl +
                ", errorChecker=" + errorChecker +
                ", requestBody=" + requestBody +
                ", headers=" + headers +
                ", urlParameters=" + urlParameters +
                '}';
    }
}
