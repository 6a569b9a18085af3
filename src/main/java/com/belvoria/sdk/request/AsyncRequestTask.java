/*
 * Runs a Request on an AsyncTask and hands its result to a RequestCallback. request() wraps the
 * Request in a RequestAsyncTask, cancels any task still stored under the same integer key, starts
 * the new task and stores it under that key. doInBackground calls Request.execute(), and
 * onPostExecute removes the map entry and routes the result. A result with code 0 goes to
 * onRequestSuccess, after an optional static check method runs on it; a null or nonzero result
 * goes to onRequestFailure. AsyncTask.execute must be called on the main thread, so request() and
 * onPostExecute both touch the map from that thread.
 */
package com.belvoria.sdk.request;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.HashMap;

class AsyncRequestTask {

    /**
     * Live tasks by key. A key holds at most one task, because a new request under that key
     * cancels and replaces the old one.
     */
    private HashMap<Integer, RequestAsyncTask> mRequestTaskMap = new HashMap<Integer, RequestAsyncTask>();

    private class RequestAsyncTask<R extends BaseResult> extends AsyncTask<Object, Object, R> {

        private final RequestCallback<R> mRequestCallback;
        private final Request<R> mRequest;

        RequestAsyncTask(Request<R> request, RequestCallback<R> requestCallback) {
            super();
            mRequest = request;
            mRequestCallback = requestCallback;
        }

        @Override
        protected void onPostExecute(R result) {
            // Drops this task's map entry once it finishes. The entry is found by its task,
            // whatever key it was stored under.
            AsyncRequestTask.this.mRequestTaskMap.values().remove(this);
            if (mRequestCallback != null) {
                // Code 0 is the only success code. A null result, such as the one doInBackground
                // returns when it skips the request, falls to the failure branch.
                if (result != null && result.getCode() == 0) {
                    Class<?> checkClass = mRequest.getCheckClass();
                    if (checkClass != null) {
                        invokeResultCheckMethod(checkClass, result);
                    }
                    mRequestCallback.onRequestSuccess(result);
                } else {
                    if (result == null) {
                        // A missing result becomes a fresh instance of the result class with code
                        // 1. If even that instance cannot be built, no callback is made.
                        result = mRequest.newResultInstance();
                        if (result == null) {
                            return;
                        }
                        result.setCode(1);
                        result.setMessage("error");
                    }
                    mRequestCallback.onRequestFailure(result);
                }
            }
        }

        // Calls the first static method of the check class that takes a single BaseResult.
        private void invokeResultCheckMethod(Class<?> checkClass, R result) {
            try {
                Method[] methods = checkClass.getDeclaredMethods();
                for (Method method : methods) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // The parameter type must be exactly BaseResult, not a subclass.
                    // getDeclaredMethods returns methods in no set order, so when several methods
                    // match, which one runs is not fixed.
                    if (parameterTypes.length == 1 && parameterTypes[0] == BaseResult.class) {
                        method.setAccessible(true);
                        method.invoke(null, result);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected R doInBackground(Object... params) {
            // Passing any params skips the network call and yields null, which onPostExecute then
            // reports as a failure with code 1.
            if (params != null && params.length > 0) {
                return null;
            }
            return mRequest.execute();
        }
    }

    public <R extends BaseResult> void request(Request<R> myRequest, RequestCallback<R> callback, Object... params) {
        // The key is the request object's hashCode, so a repeat call with the same request object
        // cancels that object's still-running task.
        request(myRequest.hashCode(), myRequest, callback, params);
    }

    public <R extends BaseResult> void request(int hash, Request<R> myRequest, RequestCallback<R> callback,
                                               Object... params) {
        try {
            RequestAsyncTask<R> task = new RequestAsyncTask<R>(myRequest, callback);
            RequestAsyncTask oldTask = mRequestTaskMap.get(hash);
            RequestAsyncTask newTask = restartRequestTask(oldTask, task, params);
            mRequestTaskMap.put(hash, newTask);
        } catch (java.lang.NoClassDefFoundError err) {
            // the async task class could not be loaded; report it as a failure
            if (callback != null) {
                R result = myRequest.newResultInstance();
                if (result != null) {
                    result.setCode(-3);
                    result.setMessage(err.toString());
                    callback.onRequestFailure(result);
                }
            }
        }
    }

    private <R extends BaseResult> RequestAsyncTask<R> restartRequestTask(RequestAsyncTask oldTask, RequestAsyncTask<R> newTask,
                                                                          Object... params) {
        if (oldTask != null) {
            // cancel(true) may interrupt the worker thread. A cancelled AsyncTask skips
            // onPostExecute, so the old callback never fires, and the caller's put overwrites the
            // old map entry.
            oldTask.cancel(true);
        }
        newTask.execute(params);
        return newTask;
    }
}
