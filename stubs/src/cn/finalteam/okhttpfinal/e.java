// Stand-in for OkHttpFinal's request owner (cn.finalteam.okhttpfinal.e): its key lets g cancel its calls.
package cn.finalteam.okhttpfinal;

public interface e {
    String getHttpTaskKey();
}
