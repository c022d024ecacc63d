// The bridge glue the app injects into its pages once they load: QF(method, args...) calls the
// app's bridge (window.QFH5) by name, so that a page can ask for what the app offers.
window.QF = function (method) {
    var bridge = window.QFH5 || window.QFNew;
    if (!bridge || typeof bridge[method] != 'function') {
        return undefined;
    }
    return bridge[method].apply(bridge, Array.prototype.slice.call(arguments, 1));
};
