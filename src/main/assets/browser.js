// Injected into every page the browser shows: links meant for a new window open in the system's browser.
document.querySelectorAll('a[target="_blank"]').forEach(function (link) {
    if (link.href.indexOf('newtab:') !== 0) link.href = 'newtab:' + link.href;
});
