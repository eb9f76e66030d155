package app.base.mvp;

/**
 * BaseView: 所有View的父接口
 */
public interface BaseView {

}
