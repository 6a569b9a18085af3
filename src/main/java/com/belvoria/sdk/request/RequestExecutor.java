/*
 * Runs CachedRequests on AsyncTasks and delivers each result to a RequestCallback. runningTasks
 * maps a key to the latest task started for it: starting a task under a key cancels the one
 * already there, and a task removes itself when it delivers. The background work is
 * request.execute(). onPostExecute sorts the result into success (code 0) or failure, and on
 * success first passes it to a handler found by reflection on the response type.
 */
package com.belvoria.sdk.request;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.HashMap;

class RequestExecutor {

    /**
     * A cancelled task gets AsyncTask's onCancelled instead of onPostExecute, so it neither
     * removes itself nor calls back; its entry has already been overwritten by the task that
     * replaced it.
     */
    private HashMap<Integer, RequestTask> runningTasks = new HashMap<>();

    public <R extends BaseResult> void execute(CachedRequest<R> request, RequestCallback<R> callback, Object... args) {
        // The key is the request's hashCode, so two requests with equal hash codes replace each
        // other.
        executeWithKey(request.hashCode(), request, callback, args);
    }

    @SuppressWarnings("unchecked")
    public <R extends BaseResult> void executeWithKey(int key, CachedRequest<R> request, RequestCallback<R> callback, Object... args) {
        try {
            RequestTask<R> task = new RequestTask<R>(request, callback);
            RequestTask<R> currentTask = runningTasks.get(key);
            task = runTask(currentTask, task, args);
            runningTasks.put(key, task);
        } catch (NoClassDefFoundError err) {
            if (callback != null) {
                R result = request.newResultInstance();
                if (result != null) {
                    result.setCode(-3);
                    result.setMessage(err.toString());
                    callback.onRequestFailure(result);
                }
            }
        }

    }

    private <R extends BaseResult> RequestTask<R> runTask(RequestTask currentTask, RequestTask<R> task, Object[] args) {
        // a newer request with the same key replaces the running one
        if (currentTask != null) {
            // cancel(true) may interrupt the background thread, and the old task's result is never
            // delivered.
            currentTask.cancel(true);
        }
        task.execute(args);
        return task;
    }

    private class RequestTask<R extends BaseResult> extends AsyncTask {

        private final CachedRequest<R> request;
        private final RequestCallback<R> callback;

        @Override
        protected Object doInBackground(Object[] args) {
            return loadResult(args);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object o) {
            // The unchecked cast holds because the value comes from loadResult, which returns R or
            // null.
            R result = (R) o;
            deliverResult(result);
        }

        RequestTask(CachedRequest<R> request, RequestCallback<R> callback) {
            this.request = request;
            this.callback = callback;
        }

        /**
         * Removes this task's entry, whatever key it was stored under. Code 0 means success; any
         * other code, or a null result, means failure.
         */
        protected void deliverResult(R result) {
            runningTasks.values().remove(this);
            if (callback != null) {
                if (result == null || result.getCode() != 0) {
                    if (result == null) {
                        // A null result becomes a fresh instance with code 1 and message "error";
                        // if no instance can be made, the callback is skipped entirely.
                        result = request.newResultInstance();
                        if (result != null) {
                            result.setCode(1);
                            result.setMessage("error");
                        } else {
                            return;
                        }
                    }
                    callback.onRequestFailure(result);
                } else {
                    Class<?> responseType = request.getResponseType();
                    if (responseType != null) {
                        invokeResultHandler(responseType, result);
                    }
                    callback.onRequestSuccess(result);
                }
            }
        }

        /**
         * Takes the first declared method, in getDeclaredMethods order, whose single parameter is
         * exactly BaseResult, and invokes it with no receiver. Only a static method can run that
         * way; an instance method throws NullPointerException, which is printed like any other
         * error. Inherited methods and subclass parameter types are not matched.
         */
        private void invokeResultHandler(Class<?> responseType, R result){
            try {
                Method[] declaredMethods = responseType.getDeclaredMethods();
                for (Method method : declaredMethods) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if(parameterTypes.length == 1){
                        if(parameterTypes[0] == BaseResult.class){
                            method.setAccessible(true);
                            method.invoke(null, result);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected R loadResult(Object... args) {
            // Any arguments make the task return null without running the request, which
            // deliverResult then reports as a failure with code 1.
            if (args != null && args.length > 0) {
                return null;
            }
            return request.execute();
        }
    }

}
