package com.dalnobex.skyirandroidtabapp.service_access_layer;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Static helper for the service API. Every request is an HTTP GET. Each public method returns the
 * response body stream, or null on any failure. The caller reads and closes the stream, which
 * frees the connection for the next request.
 */
public class TulixClient 
{
	/*** private static members ***/
	//single thread client initialization
	private static HttpClient singularHttpClientInst = null;
	//request timeouts
	private static final int HTTP_CONNECT_TIMEOUT = 12 * 1000; // ms
	private static final int HTTP_SEND_TIMEOUT = 12 * 1000; // ms
	/**
	 * The receive timeout is applied as the socket read timeout: at most 21 s of silence while
	 * waiting for data. The 12 s connect value also bounds the wait for a pooled connection.
	 */
	private static final int HTTP_RECEIVE_TIMEOUT = 21 * 1000; // ms

	//service URLs; the system property tv.service.url names another server than production
	private static final String serviceBaseURL = System.getProperty("tv.service.url", "http://tv-api.example/api/v2/android/service.php?");
	/**
	 * Each %s is filled in order by String.format. serviceBaseURL ends in "?", so "operation="
	 * starts the query string. The favorites URLs take channelId before sid.
	 */
	private static final String loginRequestURL = 
			serviceBaseURL + "operation=userLogin&loginToken=%s:%s&udid=%s";
	private static final String logoutRequestURL = 
			serviceBaseURL + "operation=logoutUser&sid=%s";
	private static final String keepAliveRequestURL = 
			serviceBaseURL + "operation=keepAlive&sid=%s";
	private static final String getSubscribedChannelsRequestURL = 
			serviceBaseURL + "operation=getSubscribedPlanChannels&sid=%s";
	private static final String addToFavoritesRequestURL = 
			serviceBaseURL + "operation=addChannelToUserFavorites&channelId=%s&sid=%s";
	private static final String removeFromFavoritesRequestURL = 
			serviceBaseURL + "operation=removeChannelFromUserFavorites&channelId=%s&sid=%s";

	//client API method definitions

	/**
	 * Returns the shared HttpClient, creating it with the timeouts on first use.
	 * @return The shared HttpClient object
	 */
	private static HttpClient getHttpClient() 
	{				
		// Created on first use and then reused. Its timeouts are set only here, so changed
		// constants do not reach an existing client.
		if (singularHttpClientInst == null) 
		{			
			singularHttpClientInst = new DefaultHttpClient();
			HttpParams params = singularHttpClientInst.getParams();
			HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HTTP_RECEIVE_TIMEOUT);
			ConnManagerParams.setTimeout(params, HTTP_CONNECT_TIMEOUT);
		}	
		return singularHttpClientInst;
	}

	/**
	 * The main method that returns a valid HTTPResponse for the URL passed in
	 * @param url The remote URL to make an HTTP GET request to
	 * @return HTTPResponse The HTTP Response from the server, or null on error
	 */
	private static HttpResponse getHttpResponseForURL(String url) 
	{		
		// A malformed URL makes HttpGet throw an IllegalArgumentException outside the try. The
		// public methods catch it and return null.
		HttpGet uri = new HttpGet(url);
		HttpClient client = getHttpClient();

		HttpResponse resp = null;
        try 
        {
        	resp = client.execute(uri);  
        	
        	StatusLine status = resp.getStatusLine();
            // Any status other than 200 is a failure, including other 2xx codes. The body is
            // consumed before null is returned.
            if (status.getStatusCode() != HttpStatus.SC_OK) 
            {
                Log.e("getHttpResponseForURL()", 
                		"HTTP error, invalid server status code: " +
                		String.valueOf(resp.getStatusLine()));
                // release the connection, so the next request on this client can use it
                resp.getEntity().consumeContent();
               resp = null;
            }
        }         
        catch (ClientProtocolException e) 
        {
			// Protocol and I/O errors also yield null, so callers cannot tell them apart from a
			// bad status.
			e.printStackTrace();
		}         
        catch (IOException e) 
        {
			e.printStackTrace();
		}       
        return resp;
	}
	
	/**
	 * Returns a valid HTTPResponse for the URL passed in, using a newly created client
	 * @param url The remote URL to make an HTTP GET request to
	 * @return HTTPResponse The HTTP Response from the server, or null on error
	 */
	private static HttpResponse getHttpResponseForURLUsingNewClient(String url) 
	{		
		HttpGet uri = new HttpGet(url);
		// A fresh client on every call means keep-alive requests never wait on or reuse the shared
		// client's connection. It gets the same timeouts as the shared one.
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, HTTP_RECEIVE_TIMEOUT);
		ConnManagerParams.setTimeout(params, HTTP_CONNECT_TIMEOUT);

		HttpResponse resp = null;
        try 
        {
        	resp = client.execute(uri);  
        	
        	StatusLine status = resp.getStatusLine();
            if (status.getStatusCode() != HttpStatus.SC_OK) 
            {
                Log.e("getHttpResponseForURL()", 
                		"HTTP error, invalid server status code: " +
                		String.valueOf(resp.getStatusLine()));
                // release the connection, so the next request on this client can use it
                resp.getEntity().consumeContent();
               resp = null;
            }
        }         
        catch (ClientProtocolException e) 
        {
			e.printStackTrace();
		}         
        catch (IOException e) 
        {
			e.printStackTrace();
		}       
        return resp;
	}
	
	/**
	 * The API method to call for logging in a registered user
	 * @param email The Email ID of the registered user
	 * @param password The password of the registered user
	 * @param udid The unique device ID of the phone
	 * @return The response input stream, or null on error
	 */
	public static InputStream loginUser(String email, 
			String password, String udid)
	{
		InputStream httpConInStream = null;
		String requestURL = 
				String.format(loginRequestURL, Uri.encode(email), Uri.encode(password), udid);
		
        // A null response makes getEntity() throw a NullPointerException. The catch turns that
        // into a null return.
        try 
        {
        	//get the http response for making the login request
        	HttpResponse response = getHttpResponseForURL(requestURL);
        	//set the input stream to the response inputstream
        	httpConInStream = response.getEntity().getContent();
        	
        } 
        catch (Exception ex)
		{
			ex.printStackTrace();
		}        
    	return httpConInStream;
	}		

	/**
	 * The API method to call for logging out a registered user
	 * @param sessionId The Session ID of the logged-in user
	 * @return The response input stream, or null on error
	 */
	public static synchronized InputStream logoutUser(String sessionId) 
	{
		// synchronized on the class, so logout, favorites and keep-alive calls run one at a time.
		// Login, channel and DVR calls are not serialized with them.
		InputStream httpConInStream = null;
		String requestURL = String.format(logoutRequestURL, sessionId);
		
		try 
		{
			// get the http response for making the logout request
			HttpResponse response = getHttpResponseForURL(requestURL);
			// set the input stream to the response inputstream
			httpConInStream = response.getEntity().getContent();

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return httpConInStream;
	}

	/**
	 * The API method to call for adding a channel to users favorites list
	 * @param sessionId The Session ID of the logged-in user
	 * @param channelID The channel ID to add to favorites
	 * @return The response input stream, or null on error
	 */
	public static synchronized InputStream addChannelToFavorites(String sessionId, 
			String channelID)
	{
		InputStream httpConInStream = null;
		// Arguments follow the format's order: channelID first, then sessionId.
		String requestURL = String.format(addToFavoritesRequestURL, channelID, sessionId);
		
		try 
		{
			// get the http response for making the add to favorites request
			HttpResponse response = getHttpResponseForURL(requestURL);
			// set the input stream to the response inputstream
			httpConInStream = response.getEntity().getContent();

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return httpConInStream;
	}

	/**
	 * The API method to call for removing a channel from the users favorites list
	 * @param sessionId The Session ID of the logged-in user
	 * @param channelID The channel ID to remove from favorites
	 * @return The response input stream, or null on error
	 */
	public static synchronized InputStream removeChannelFromFavorites(String sessionId, 
			String channelID)
	{
		InputStream httpConInStream = null;
		String requestURL = String.format(removeFromFavoritesRequestURL, channelID, sessionId);
		
		try 
		{
			// get the http response for making the remove from favorites request
			HttpResponse response = getHttpResponseForURL(requestURL);
			// set the input stream to the response inputstream
			httpConInStream = response.getEntity().getContent();

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return httpConInStream;
	}

	/**
	 * The API method to call for getting subscribed channels of a registered user
	 * @param sessionId The Session ID of the logged-in user
	 * @return The response input stream, or null on error
	 */
	public static InputStream getUserChannels(String sessionId) 
	{
		InputStream httpConInStream = null;
		String requestURL = 
				String.format(getSubscribedChannelsRequestURL, sessionId);
		
		try 
		{
			// get the http response for making the channels request
			HttpResponse response = getHttpResponseForURL(requestURL);
			// set the input stream to the response inputstream
			httpConInStream = response.getEntity().getContent();

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return httpConInStream;
	}

	/**
	 * The API method to call for getting the list of DVR items for a given Channel
	 * @param sessionId The Session ID of the logged-in user
	 * @param channelURL The URL of the channel's DVR list
	 * @return The response input stream, or null on error
	 */
	public static InputStream getDVRListForChannel
		(String sessionId, String channelURL) 
	{
		// channelURL is requested exactly as given, with no service base URL added.
		InputStream httpConInStream = null;
		
		try 
		{
			// get the http response for making the DVR list request
			HttpResponse response = getHttpResponseForURL(channelURL);
			// set the input stream to the response inputstream
			httpConInStream = response.getEntity().getContent();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return httpConInStream;
	}
	
	/**
	 * The API method to call for keeping alive the session
	 * @param sessionId The Session ID of the logged-in user
	 * @return The response input stream, or null on error
	 */
	public static synchronized InputStream keepAliveUser(String sessionId) 
		{
			InputStream httpConInStream = null;
			String requestURL = String.format(keepAliveRequestURL, sessionId);
			
			try 
			{
				// get the http response for making the keep alive request
				HttpResponse response = getHttpResponseForURLUsingNewClient(requestURL);
				// set the input stream to the response inputstream
				httpConInStream = response.getEntity().getContent();

			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return httpConInStream;
		}

}
